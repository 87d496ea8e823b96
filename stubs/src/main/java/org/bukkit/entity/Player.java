// Stand-in for the Bukkit API, written for StaffChat-Small from what its code calls; not Bukkit's code.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	Location getLocation();

	void playSound(Location location, Sound sound, float volume, float pitch);
}
