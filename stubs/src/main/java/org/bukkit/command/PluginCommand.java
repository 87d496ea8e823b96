// Stand-in for the Bukkit API, written for StaffChat-Small from what its code calls; not Bukkit's code.
package org.bukkit.command;

import java.util.List;

/** A command that a plugin declares in its plugin.yml; without an executor of its own, the plugin answers it. */
public class PluginCommand extends Command {
	private final List<String> aliases;
	private final CommandExecutor owner;
	private CommandExecutor executor;

	public PluginCommand(String name, List<String> aliases, CommandExecutor owner) {
		super(name);
		this.aliases = aliases;
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Whether the label is this command's name or one of its aliases, whatever the case. */
	public boolean matches(String label) {
		if (getName().equalsIgnoreCase(label)) {
			return true;
		}
		for (String alias : aliases) {
			if (alias.equalsIgnoreCase(label)) {
				return true;
			}
		}
		return false;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return (executor != null ? executor : owner).onCommand(sender, this, label, args);
	}
}
