// Stand-in for the Bukkit API, written for StaffChat-Small from what its code calls; not Bukkit's code.
package org.bukkit.event;

public interface Listener {
}
