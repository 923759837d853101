// Stand-in for the Bukkit API, which no reachable registry serves: only the members MessageControl calls.
package org.bukkit.command;

public interface CommandExecutor {
	/** Returns false when the sender should be shown the command's usage. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
