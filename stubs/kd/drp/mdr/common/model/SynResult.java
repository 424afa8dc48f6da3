package kd.drp.mdr.common.model;

/**
 * Stand-in for the sibling module's sync result: whether the EAS side took the message, and its
 * answer.
 */
public class SynResult
{
    private final boolean success;
    
    private final String message;
    
    public SynResult(boolean success, String message)
    {
        this.success = success;
        this.message = message;
    }
    
    public boolean isSuccess()
    {
        return success;
    }
    
    public String getMessage()
    {
        return message;
    }
}
