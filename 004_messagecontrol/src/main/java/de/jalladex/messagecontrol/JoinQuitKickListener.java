/*
 * Rewrites the join, quit and kick broadcast texts from the plugin config. Each handler either
 * blanks the message or takes the configured template, puts the player's display name in place of
 * "$p" and turns "&" plus a hex digit into a section-sign colour code. The config is read anew on
 * every event, so a later /mc set, toggle or reload applies to the next event.
 */
package de.jalladex.messagecontrol;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Bukkit dispatches by the event parameter type, so each handler receives only its own event.
 */
public class JoinQuitKickListener implements Listener {
	
	private MessageControl plugin;
	
	public JoinQuitKickListener(MessageControl plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		// The silent permission overrides the config switch, so such a player stays unannounced
		// even while messages are enabled.
		if(event.getPlayer().hasPermission("mc.silentjoin") || plugin.getConfig().getBoolean("DisableJoinMessage") == true)
			event.setJoinMessage("");
		else{
			String joinMsg = plugin.getConfig().getString("JoinMessage");
			joinMsg = joinMsg.replace("$p", event.getPlayer().getDisplayName());
			// Example: "&e$p joined the game." for display name Alex becomes "§eAlex joined the
			// game."; the (?i) flag also accepts "&E".
			joinMsg = joinMsg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
			event.setJoinMessage(joinMsg);
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		if(event.getPlayer().hasPermission("mc.silentquit") || plugin.getConfig().getBoolean("DisableQuitMessage") == true)
			event.setQuitMessage("");
		else{
			String quitMsg = plugin.getConfig().getString("QuitMessage");
			quitMsg = quitMsg.replace("$p", event.getPlayer().getDisplayName());
			quitMsg = quitMsg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
			event.setQuitMessage(quitMsg);
		}
	}
	
	@EventHandler
	public void onPlayerKick(PlayerKickEvent event){
		// Kicks have no silent permission; only the config switch can blank them.
		if(plugin.getConfig().getBoolean("DisableKickMessage") == true)
			event.setLeaveMessage("");
		else{
			String kickMsg = plugin.getConfig().getString("KickMessage");
			kickMsg = kickMsg.replace("$p", event.getPlayer().getDisplayName());
			kickMsg = kickMsg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
			event.setLeaveMessage(kickMsg);
		}
	}

}
