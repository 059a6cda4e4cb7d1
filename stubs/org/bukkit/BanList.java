// Stand-in for the Bukkit API: a list of bans with their expiry.
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BanList {
    public enum Type { NAME, IP }

    private final Map<String, BanEntry> entries = new HashMap<>();

    /** A null expiry bans for good. */
    public BanEntry addBan(String target, String reason, Date expires, String source) {
        BanEntry entry = new BanEntry(expires);
        entries.put(target.toLowerCase(), entry);
        return entry;
    }

    public BanEntry getBanEntry(String target) {
        return entries.get(target.toLowerCase());
    }
}
