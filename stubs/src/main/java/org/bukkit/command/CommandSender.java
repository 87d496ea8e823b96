// Stand-in for the Bukkit API, written for StaffChat-Small from what its code calls; not Bukkit's code.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);

	String getName();

	boolean isOp();
}
