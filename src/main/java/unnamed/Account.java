/*
 * Parses and holds an address of the form user@host/resource, where the user part may be missing.
 * Two addresses match by their user@host text, and the resource is compared only when asked.
 */
package unnamed;

/**
 * An address user@host/resource; the user part may be missing
 */
public final class Account {
    private String user;
    private String host;
    public String resource;

    public Account(String jid) {
        // The resource is split off first, so "a@b/c@d" gives resource "c@d", user "a" and host
        // "b". Without '@', at is -1, so user stays null and host takes all the rest.
        int slash = jid.indexOf('/');
        if (slash >= 0) {
            resource = jid.substring(slash + 1);
            jid = jid.substring(0, slash);
        }
        int at = jid.indexOf('@');
        user = at < 0 ? null : jid.substring(0, at);
        host = jid.substring(at + 1);
    }

    public Account(String user, String host, String resource) {
        this.user = user;
        this.host = host;
        this.resource = resource;
    }

    // The user part, null when there is none
    public String name() {
        // An empty user part counts as none, so asString then gives just the host.
        return user == null || user.length() == 0 ? null : user;
    }

    public String host() {
        return host;
    }

    public String asString() {
        return name() == null ? host : user + "@" + host;
    }

    public boolean matches(Account other, boolean withResource) {
        return other != null && asString().equals(other.asString())
                && (!withResource || (resource == null ? other.resource == null : resource.equals(other.resource)));
    }
}
