/*
 * Entry point of the plugin: on enable it registers the event listener, seeds and saves the
 * default config, and binds /mc to its executor. The listener and the executor both work on this
 * plugin's single config, so an edit made through the command is seen by the listener.
 */
package de.jalladex.messagecontrol;

import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MessageControl extends JavaPlugin {

	private String prefix = ChatColor.WHITE + "[" + ChatColor.GOLD + "MC" + ChatColor.WHITE + "] ";
	
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		PluginDescriptionFile pdf = this.getDescription();
		pm.registerEvents(new JoinQuitKickListener(this), this);
		System.out.println("[MessageControl] v."+pdf.getVersion()+" loaded!");
		//Config
		loadConfig();
		loadStuff();
		
	
		
	}
	
	public void onDisable() {
		System.out.println("[MessageControl] unloaded!");
	}
	/**
	 * copyDefaults adds only the keys missing from the stored file and keeps values already there,
	 * and saveConfig writes them out, so every key appears in the file after the first run.
	 */
	private void loadConfig(){
		getConfig().addDefault("JoinMessage", "&e$p joined the game.");
		getConfig().addDefault("QuitMessage", "&e$p left the game.");
		getConfig().addDefault("KickMessage", "&e$p left the game.");

		getConfig().addDefault("DisableJoinMessage", false);
		getConfig().addDefault("DisableQuitMessage", false);
		getConfig().addDefault("DisableKickMessage", false);
		getConfig().addDefault("DisableDeathMessage", false);
		getConfig().options().header("Developed by Jorvak! ColorCode Support! &a - &f, &0 - &9, &k - &o");
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	/**
	 * Bukkit shows this denial text when a sender lacks the permission declared for the command.
	 */
	private void loadStuff() {
		this.getCommand("mc").setExecutor(new MessageControlCE(this));
		this.getCommand("mc").setPermissionMessage(prefix+ChatColor.RED+"No permission!");
	}

}
