/*
 * Plugin entry point: on enable it registers the join/quit/kick listener, writes default templates
 * and disable switches into the config file, then binds the "mc" command to MessageControlCE.
 */
package de.jalladex.messagecontrol;

import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MessageControl extends JavaPlugin {
	
	/**
	 * Same prefix text that MessageControlCE builds for its own replies.
	 */
	private String prefix = ChatColor.WHITE+"["+ChatColor.GOLD+"MC"+ChatColor.WHITE+"] ";
	
	public void onEnable(){
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new JoinQuitKickListener(this), this);
		System.out.println("[MessageControl] loaded!");
		loadConfig();
		loadStuff();
	}
	
	public void onDisable(){
		System.out.println("[MessageControl] unloaded!");
	}
	
	private void loadConfig(){
		getConfig().addDefault("JoinMessage", "&e$p joined the game.");
		getConfig().addDefault("QuitMessage", "&e$p left the game.");
		getConfig().addDefault("KickMessage", "&e$p left the game.");
		getConfig().addDefault("DisableJoinMessage", false);
		getConfig().addDefault("DisableQuitMessage", false);
		getConfig().addDefault("DisableKickMessage", false);
		getConfig().options().header("Developed by Lumenfeld! ColorCode Support! &a - &f, &0 - &9");
		// Copies only keys missing from the loaded config, so values already in the file survive,
		// and saveConfig then writes the completed set to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	private void loadStuff(){
		getCommand("mc").setExecutor(new MessageControlCE(this));
		// Bukkit shows this usage text whenever the executor returns false.
		getCommand("mc").setUsage(prefix + ChatColor.RED + "/mc");
		getCommand("mc").setPermissionMessage(prefix + ChatColor.RED + "No permission!");
	}

}
