/*
 * Blanks or rewrites the server's join, quit, kick and death broadcasts from the plugin's config.
 * Each handler rereads the config on every event, so changes made by /mc or a reload apply to the
 * next event. Templates have $p replaced by the display name, and &-codes become the section-sign
 * color codes Bukkit renders.
 */
package de.jalladex.messagecontrol;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitKickListener implements Listener {

	private MessageControl plugin;

	public JoinQuitKickListener(MessageControl plugin) {
		this.plugin = plugin;
	}

	/**
	 * A player with mc.silentjoin is silenced only if not an op, so an op is broadcast unless
	 * DisableJoinMessage is true; for Steve, "&e$p joined the game." becomes "§eSteve joined the
	 * game.".
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		if((event.getPlayer().hasPermission("mc.silentjoin") && !event.getPlayer().isOp()) || plugin.getConfig().getBoolean("DisableJoinMessage")) {
			event.setJoinMessage("");
		} else {
			event.setJoinMessage(plugin.getConfig().getString("JoinMessage").replace("$p", event.getPlayer().getDisplayName()).replaceAll("(?i)&([0-9a-fk-or])", "\u00A7$1"));
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		if((event.getPlayer().hasPermission("mc.silentquit") && !event.getPlayer().isOp()) || plugin.getConfig().getBoolean("DisableQuitMessage")) {
			event.setQuitMessage("");
		} else {
			event.setQuitMessage(plugin.getConfig().getString("QuitMessage").replace("$p", event.getPlayer().getDisplayName()).replaceAll("(?i)&([0-9a-fk-or])", "\u00A7$1"));
		}
	}
	/**
	 * Kicks have no silencing permission; only the DisableKickMessage flag blanks them.
	 */
	@EventHandler
	public void onPlayerKick(PlayerKickEvent event) {
		if(plugin.getConfig().getBoolean("DisableKickMessage")) {
			event.setLeaveMessage("");
		} else {
			event.setLeaveMessage(plugin.getConfig().getString("KickMessage").replace("$p", event.getPlayer().getDisplayName()).replaceAll("(?i)&([0-9a-fk-or])", "\u00A7$1"));
		}
	}
	/**
	 * There is no death template, so when not blanked the server's own death text stays.
	 */
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		Player p = event.getEntity();
		if(plugin.getConfig().getBoolean("DisableDeathMessage") || (p.hasPermission("mc.silentdeath") && !p.isOp())) {
			event.setDeathMessage("");
		}
	}

}
