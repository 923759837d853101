/*
 * Plugin entry point: on enable it registers the join/quit/kick listener, fills in missing config
 * keys with defaults and writes the file, then attaches the executor, usage text and permission
 * message to the mc command.
 */
package de.jalladex.messagecontrol;

import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MessageControl extends JavaPlugin {

	private String prefix;

	public MessageControl() {
		this.prefix = ChatColor.WHITE + "["
				+ ChatColor.GOLD + "MC"
				+ ChatColor.WHITE + "] ";
	}

	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new JoinQuitKickListener(this), this);
		System.out.println("[MessageControl] loaded!");
		loadConfig();
		loadStuff();

	}

	@Override
	public void onDisable() {
		System.out.println("[MessageControl] unloaded!");
	}

	//-------------------------------------------------------------------Extra methods
	//Load config
	private void loadConfig() {
		// Defaults only fill keys that are absent from config.yml, and copyDefaults plus
		// saveConfig then write them out, so existing custom messages are kept.
		this.getConfig().addDefault("JoinMessage", "&e$p joined the game.");
		this.getConfig().addDefault("QuitMessage", "&e$p left the game.");
		this.getConfig().addDefault("KickMessage", "&e$p left the game.");

		this.getConfig().options().header("Developed by Tamrin!"
						+ " ColorCode Support!"
						+ " &a - &f, &0 - &9");
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}

	//Loads the commandextecutor
	private void loadStuff() {
		getCommand("mc").setExecutor(new MessageControlCE(this));
		// Bukkit shows this usage text whenever the executor returns false.
		getCommand("mc").setUsage(this.prefix
				+ ChatColor.RED
				+ "/mc");
		getCommand("mc").setPermissionMessage(this.prefix
				+ ChatColor.RED
				+ "No permission!");
	}

}
