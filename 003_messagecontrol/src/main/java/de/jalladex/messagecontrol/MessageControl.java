/*
 * Serves as the plugin's entry point. On enable it registers the event listener, writes default
 * message templates and flags into the configuration file, and binds the "mc" command to its
 * executor with prefixed usage and permission texts.
 */
package de.jalladex.messagecontrol;

import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MessageControl extends JavaPlugin{
	
	private String prefix = ChatColor.WHITE + "[" + ChatColor.GOLD + "MC" + ChatColor.WHITE + "] ";
	
	//OnEnable - OnDisable
	public void onEnable(){
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new JoinQuitKickListener(this), this);
		
		System.out.println("[MessageControl] loaded!");
		
		loadConfig();
		loadStuff();
		
	}
	public void onDisable(){
		
		System.out.println("[MessageControl] unloaded!");
		
	}
	
	//Config
	private void loadConfig(){
		
		// The defaults use "&" colour codes and the "$p" placeholder, which the listener
		// translates and fills when it broadcasts.
		getConfig().addDefault("JoinMessage", "&e$p joined the game.");
		getConfig().addDefault("QuitMessage", "&e$p left the game.");
		getConfig().addDefault("KickMessage", "&e$p left the game.");
		
		getConfig().addDefault("DisableJoinMessage", false);
		getConfig().addDefault("DisableQuitMessage", false);
		getConfig().addDefault("DisableKickMessage", false);
		getConfig().addDefault("DisableDeathMessage", false);
		
		getConfig().options().header("Developed by ExampleDev! ColorCode Support! &a - &f, &0 - &9, &k - &o");
		
		// copyDefaults followed by saveConfig writes any missing keys to the file and keeps the
		// values already set there.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
		//Load
		private void loadStuff(){
			getCommand("mc").setExecutor(new MessageControlCE(this));
			// Bukkit shows this usage text whenever the executor returns false.
			getCommand("mc").setUsage(prefix + ChatColor.RED + "/mc");
			getCommand("mc").setPermissionMessage(prefix + ChatColor.RED + "No permission!");
					
		}
}
