package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    public static synchronized void addSms(String mobile, String content) {
        outbox.add(new Sms(mobile, content));
    }

    /** The messages sent so far, oldest first (a copy). */
    public static synchronized List<Sms> smsOutbox() {
        return new ArrayList<Sms>(outbox);
    }

    /** Forgets every account and message. */
    public static synchronized void reset() {
        passwords.clear();
        outbox.clear();
    }
}
