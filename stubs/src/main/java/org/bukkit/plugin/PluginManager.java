// Stand-in for the Bukkit API, written for StaffChat-Small from what its code calls; not Bukkit's code.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public class PluginManager {

	/** This stand-in server fires no events, so a registered listener is never called and is not kept. */
	public void registerEvents(Listener listener, Plugin plugin) {
	}
}
