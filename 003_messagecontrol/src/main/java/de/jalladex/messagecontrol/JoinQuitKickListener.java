/*
 * Rewrites or blanks the server's join, quit, kick and death broadcasts using settings read afresh
 * from the plugin's configuration on every event, so edits and toggles made through the command
 * take effect on the next event. For join, quit and kick, "$p" is replaced by the player's display
 * name and each "&" plus a formatting character becomes a "§" code. Death messages are only ever
 * blanked, never rewritten.
 */
package de.jalladex.messagecontrol;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitKickListener implements Listener{
	
	private MessageControl plugin;
	
	public JoinQuitKickListener(MessageControl plugin){
		
		this.plugin = plugin;
		
	}
	
	//JoinMessageListener
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
	
		// Either the per-player permission or the global flag silences the join broadcast.
		if (event.getPlayer().hasPermission("mc.silentjoin") || plugin.getConfig().getBoolean("DisableJoinMessage") == true){
			
			event.setJoinMessage("");
			
		}else{
			
			String joinMsg = plugin.getConfig().getString("JoinMessage");
			// The name is substituted before colours are translated, so "&e$p joined the game."
			// for display name Steve becomes "§eSteve joined the game.", and any "&" code inside
			// the display name is translated too.
			joinMsg = joinMsg.replace("$p", event.getPlayer().getDisplayName());
			joinMsg = joinMsg.replaceAll("(?i)&([0-9a-fk-or])","§$1");
			event.setJoinMessage(joinMsg);
			
		}
	}
	//QuitMessageListener
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		
		if (event.getPlayer().hasPermission("mc.silentquit") || plugin.getConfig().getBoolean("DisableQuitMessage") == true){
			
			event.setQuitMessage("");
			
		}else{
			
			String quitMsg = plugin.getConfig().getString("QuitMessage");
			quitMsg = quitMsg.replace("$p", event.getPlayer().getDisplayName());
			quitMsg = quitMsg.replaceAll("(?i)&([0-9a-fk-or])","§$1");
			event.setQuitMessage(quitMsg);
			
		}
	}
	//KickMessageListener
		@EventHandler
		public void onPlayerKick(PlayerKickEvent event){
			
			// Unlike join and quit, kicks have no per-player silence permission, so only the
			// global flag applies.
			if (plugin.getConfig().getBoolean("DisableKickMessage") == true){
				
				event.setLeaveMessage("");	
				
			}else{
				
				String kickMsg = plugin.getConfig().getString("KickMessage");
				kickMsg = kickMsg.replace("$p",  event.getPlayer().getDisplayName());
				kickMsg = kickMsg.replaceAll("(?i)&([0-9a-fk-or])","§$1");
				event.setLeaveMessage(kickMsg);
				
			}
		}
		
	//DeathMessageListener
	@EventHandler	
	public void onPlayerDeath(PlayerDeathEvent event){
		
		Player p = event.getEntity();

		if(plugin.getConfig().getBoolean("DisableDeathMessage") == true || p.hasPermission("mc.silentdeath")){
			
			event.setDeathMessage("");
			
		}
	}

}
