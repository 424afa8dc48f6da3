package kd.drp.mdr.common.message.send;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.drp.mdr.common.message.send.model.MsgTypeEnum;
import kd.drp.mdr.common.model.SynResult;

/**
 * Stand-in for the receiving end of the EAS middle server: it keeps every message it gets, in
 * order, for whoever reads it, and answers that it took it.
 */
public class EasMiddleServer
{
    private static final List<Message> RECEIVED = new ArrayList<Message>();
    
    public static SynResult receive(MsgTypeEnum type, Map<String, Object> params)
    {
        RECEIVED.add(new Message(type, params));
        return new SynResult(true, "received " + type);
    }
    
    public static List<Message> received()
    {
        return Collections.unmodifiableList(RECEIVED);
    }
    
    public static void clear()
    {
        RECEIVED.clear();
    }
    
    /** One message: its type and what it carried. */
    public static class Message
    {
        public final MsgTypeEnum type;
        
        public final Map<String, Object> params;
        
        Message(MsgTypeEnum type, Map<String, Object> params)
        {
            this.type = type;
            this.params = params;
        }
        
        @Override
        public String toString()
        {
            return type + " " + params;
        }
    }
}
