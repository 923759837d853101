// Stand-in for the Bukkit API, which no reachable registry serves: only the members MessageControl calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent {
	public PlayerKickEvent(Player player, String message) {
		super(player, message);
	}

	public void setLeaveMessage(String message) {
		this.message = message;
	}
}
