// Stand-in for the Bukkit API, written for StaffChat-Small from what its code calls; not Bukkit's code.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What a plugin's plugin.yml declares: its name, main class and commands with their aliases. */
public class PluginDescriptionFile {
	private final String name;
	private final String main;
	private final Map<String, List<String>> commands = new LinkedHashMap<String, List<String>>();

	public PluginDescriptionFile(InputStream in) {
		Map<?, ?> yaml = new Yaml().load(in);
		name = String.valueOf(yaml.get("name"));
		main = String.valueOf(yaml.get("main"));
		Map<?, ?> declared = (Map<?, ?>) yaml.get("commands");
		if (declared != null) {
			for (Map.Entry<?, ?> command : declared.entrySet()) {
				Object aliases = command.getValue() instanceof Map ? ((Map<?, ?>) command.getValue()).get("aliases") : null;
				List<String> names = new ArrayList<String>();
				if (aliases instanceof List) {
					for (Object alias : (List<?>) aliases) {
						names.add(String.valueOf(alias));
					}
				} else if (aliases != null) {
					names.add(String.valueOf(aliases));
				}
				commands.put(String.valueOf(command.getKey()), names);
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	/** Each command's name with its aliases. */
	public Map<String, List<String>> getCommands() {
		return commands;
	}
}
