// Stand-in for the Bukkit API, which no reachable registry serves: only the members MessageControl calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** An event about a player with the message that the server broadcasts after the handlers ran. */
public abstract class PlayerEvent {
	private final Player player;
	protected String message;

	protected PlayerEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	/** The broadcast; empty or null means none. */
	public String getMessage() {
		return message;
	}
}
