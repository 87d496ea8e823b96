// Stand-in for the Bukkit API, written for StaffChat-Small from what its code calls; not Bukkit's code.
// A player's place in a world; this stand-in has no worlds, so a location holds nothing.
package org.bukkit;

public class Location {
}
