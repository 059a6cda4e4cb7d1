// Stand-in for the Bukkit API: one ban.
package org.bukkit;

import java.util.Date;

public class BanEntry {
    private final Date expiration;

    public BanEntry(Date expiration) {
        this.expiration = expiration;
    }

    /** Null for a ban for good. */
    public Date getExpiration() {
        return expiration;
    }
}
