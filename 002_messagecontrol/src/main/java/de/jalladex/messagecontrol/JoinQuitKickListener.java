/*
 * Sets the join, quit and kick broadcast text from the plugin config on each such event, so a /mc
 * set or a reload applies to the next one. Each handler swaps $p for the player's display name and
 * converts &-colour codes. Join and quit can be silenced by permission, but kicks cannot.
 */
package de.jalladex.messagecontrol;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitKickListener implements Listener {

    private MessageControl plugin;

    public JoinQuitKickListener(MessageControl plugin) {
        this.plugin = plugin;
    }

    //--------------Join
    @SuppressWarnings("static-access")
    @EventHandler public void onPlayerJoin(PlayerJoinEvent event) {
        if (event.getPlayer().hasPermission("mc.silentjoin")) {
            event.setJoinMessage("");
        }
        else {
            String joinMsg = plugin.getConfig().getString("JoinMessage");
            joinMsg = joinMsg.replace("$p", event.getPlayer().getDisplayName());
            // An & followed by one hex digit, in either case, becomes a section sign plus that
            // digit, so with display name Sam "&e$p joined the game." turns into "§eSam joined the
            // game.", while any other & sequence is left as it is.
            joinMsg = joinMsg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
            event.setJoinMessage(joinMsg);
        }
    }
    //--------------Quit
    @SuppressWarnings("static-access")
    @EventHandler public void onPlayerQuit(PlayerQuitEvent event) {
        if (event.getPlayer().hasPermission("mc.silentquit")) {
            event.setQuitMessage("");
        }
        else {
            String quitMsg = plugin.getConfig().getString("QuitMessage");
            quitMsg = quitMsg.replace("$p", event.getPlayer().getDisplayName());
            quitMsg = quitMsg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
            event.setQuitMessage(quitMsg);
        }
    }
    //--------------Kick
    @SuppressWarnings("static-access")
    @EventHandler public void onPlayerKick(PlayerKickEvent event) {
        String kickMsg = plugin.getConfig().getString("KickMessage");
        kickMsg = kickMsg.replace("$p", event.getPlayer().getDisplayName());
        kickMsg = kickMsg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
        event.setLeaveMessage(kickMsg);
    }

}
