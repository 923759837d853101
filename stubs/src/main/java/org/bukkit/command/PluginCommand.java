// Stand-in for the Bukkit API, which no reachable registry serves: only the members MessageControl calls.
package org.bukkit.command;

/** A command declared in plugin.yml, run by the executor that the plug-in sets. */
public class PluginCommand extends Command {
	private final String permission;
	private String usage;
	private String permissionMessage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, String permission) {
		super(name);
		this.usage = usage;
		this.permission = permission;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public void setPermissionMessage(String permissionMessage) {
		this.permissionMessage = permissionMessage;
	}

	/**
	 * A sender without the command's permission gets the permission message; otherwise the
	 * executor runs, and when it returns false the sender gets the usage.
	 */
	public void execute(CommandSender sender, String label, String[] args) {
		if (permission != null && !sender.hasPermission(permission)) {
			// Sent as given; Bukkit also fills in <permission> and splits lines.
			sender.sendMessage(permissionMessage != null ? permissionMessage : "You do not have permission to use this command.");
		} else if (executor != null && !executor.onCommand(sender, this, label, args) && usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
