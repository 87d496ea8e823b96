// Stand-in for the Bukkit API, written for StaffChat-Small from what its code calls; not Bukkit's code.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only five of Bukkit's codes exist here.
	 */
	RED('c'), DARK_GRAY('8'), WHITE('f'), AQUA('b'), BOLD('l');

	private final String text;

	ChatColor(char code) {
		text = "§" + code;
	}

	@Override
	public String toString() {
		return text;
	}
}
