// Stand-in for the Bukkit API, which no reachable registry serves: only the members MessageControl calls.
package org.bukkit;

/** A chat colour; as text it reads as the section sign followed by its code. */
public enum ChatColor {
	/**
	 * Only six Bukkit colours.
	 */
	WHITE('f'), GOLD('6'), RED('c'), GREEN('a'), YELLOW('e'), BLUE('9');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
