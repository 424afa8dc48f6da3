package kd.bos.logging;

import java.util.logging.Logger;

/**
 * Stand-in for the platform's log, written to java.util.logging.
 */
public class Log
{
    private final Logger logger;
    
    Log(String name)
    {
        this.logger = Logger.getLogger(name);
    }
    
    public void info(String message)
    {
        logger.info(message);
    }
}
