// Stand-in for the Bukkit API: a command and its usage text.
package org.bukkit.command;

public abstract class Command {
    private final String usage;

    protected Command(String usage) {
        // Null gives an empty usage here; Bukkit uses /name.
        this.usage = usage == null ? "" : usage;
    }

    public String getUsage() {
        return usage;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
