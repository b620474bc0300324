// Stand-in for the app's backend server (not part of the app): a message to a customer.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** A message in the customer's message list. */
public class Message {
    public int id;
    public int customerId;
    public String messageTitle = "";
    public String messageContent = "";
    /** ms */
    public long createAt;
    public boolean read;

    public Map<String, Object> toJson() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("messageTitle", messageTitle);
        m.put("messageContent", messageContent);
        m.put("createAt", createAt);
        return m;
    }
}
