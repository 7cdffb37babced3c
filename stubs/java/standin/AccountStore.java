package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the account database behind the account web service and the SDK's cloud server:
 * one in-memory store that both stand-ins (AccountSmsServer, TGClientSDK) use, plus the SMS
 * gateway's outbox.
 */
public final class AccountStore {

    /** One message the SMS gateway stand-in has sent. */
    public static final class Sms {
        public final String mobile;
        public final String content;

        Sms(String mobile, String content) {
            this.mobile = mobile;
            this.content = content;
        }
    }

    private static final Map<String, String> passwords = new HashMap<String, String>();
    private static final List<Sms> outbox = new ArrayList<Sms>();
    private static final Set<String> stopped = new HashSet<String>();

    private AccountStore() {
    }

    /** Stores a new account; false when the account already exists. */
    public static synchronized boolean register(String account, String password) {
        if (passwords.containsKey(account)) {
            return false;
        }
        passwords.put(account, password);
        return true;
    }

    public static synchronized boolean exists(String account) {
        return passwords.containsKey(account);
    }

    /** True only for an existing account with that password. */
    public static synchronized boolean checkPassword(String account, String password) {
        return passwords.containsKey(account) && passwords.get(account).equals(password);
    }

    /** Replaces the password; false for an unknown account. */
    public static synchronized boolean setPassword(String account, String password) {
        if (!passwords.containsKey(account)) {
            return false;
        }
        passwords.put(account, password);
        return true;
    }

    /** Test hook: the operator stops the account; its logins then answer Flag 0. */
    public static synchronized void stop(String account) {
        stopped.add(account);
    }

    public static synchronized boolean isStopped(String account) {
        return stopped.contains(account);
    }

    public static synchronized void addSms(String mobile, String content) {
        outbox.add(new Sms(mobile, content));
    }

    /** The messages sent so far, oldest first (a copy). */
    public static synchronized List<Sms> smsOutbox() {
        return new ArrayList<Sms>(outbox);
    }

    /** Forgets every account, stop and message. */
    public static synchronized void reset() {
        passwords.clear();
        outbox.clear();
        stopped.clear();
    }
}
