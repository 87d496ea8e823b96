/*
 * Keeps one shared YAML settings store for the plugin, backed by config.yml in its data folder.
 * Setup must run first: it stores the plugin, loads the file, fills missing message and sound keys
 * with defaults and writes them back, after which the other methods read, reload or save that same
 * file.
 */
package me.Synodor.StaffChat;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class ConfigListener {

	/**
	 * Created eagerly, so its fields stay null until Setup runs.
	 */
	static ConfigListener instance = new ConfigListener();
	Plugin plugin;
	FileConfiguration config;
	File cfile;

	public static ConfigListener getInstance() {
		return instance;
	}

	public void Setup(Plugin p) {
		this.plugin = p;
		cfile = new File(p.getDataFolder(), "config.yml");
		config = YamlConfiguration.loadConfiguration(cfile);
		// With copyDefaults on, each later save also writes default keys absent from the file,
		// while values already on disk take precedence over defaults.
		config.options().copyDefaults(true);
		// This first save runs before any default is added, so it only writes what was loaded.
		saveConfig();

		config.addDefault("Staff", "&8[&fStaffChat&8] &b&l%player%&8:&f");
		config.addDefault("Helper", "&8[&aHelperChat&8] &7%player%&8:&f");
		config.addDefault("Admin", "&8[&cAdminChat&8] &4%player%&8:&f");
		config.addDefault("Moderator", "&8[&9ModeratorChat&8] &6%player%&8:&f");
		config.addDefault("All", "&8[&4All&8] &c%player%&8:&f");
		config.addDefault("NoPerms", "&cYou don't have permission to use this command!");
		config.addDefault("Reload", "&aThe config reloaded succesfully!");
		config.addDefault("Mute", "&aYou have muted the %chat%!");
		config.addDefault("Unmute", "&aYou have unmuted the %chat%!");
		config.addDefault("Already_Muted", "&cYou have already muted the %chat%!");
		config.addDefault("Not_Muted", "&cYou haven't muted the %chat%!");
		config.addDefault("Mute_Everything", "&aYou have muted all chats!");
		config.addDefault("Unmute_Everything", "&aYou have unmuted all chats!");
		config.addDefault("Already_Muted_Everything", "&cYou have already muted all chats!");
		config.addDefault("Not_Muted_Everything", "&cYou haven't muted all chats!");
		config.addDefault("Mute_Sound", "&aYou have muted the sound!");
		config.addDefault("Unmute_Sound", "&aYou have unmuted the sound!");
		config.addDefault("Already_Muted_Sound", "&cYou have already muted the sound!");
		config.addDefault("Not_Muted_Sound", "&cYou haven't muted the sound!");
		config.addDefault("Muted", "&cYou have muted the %chat%, so you can't say something there! Use /staff unmute to unmute yourself.");
		config.addDefault("Muted_Everything", "&cYou have muted all the chats, so you can't say something here! Use /staffchat unmute to unmute yourself");

		config.addDefault("Sound_On_Message.enabled", true);

		// This second save is the one that persists the defaults just added.
		saveConfig();
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void reloadConfig() {
		// The fresh object carries neither the defaults nor the copyDefaults option set in Setup,
		// so keys missing on disk read as absent after a reload.
		config = YamlConfiguration.loadConfiguration(cfile);
	}

	public void saveConfig() {
		try {
			config.save(cfile);
		} catch (IOException e) {
			Main.getLog().severe(ChatColor.RED + "config.yml saving unsuccessful!");
		}
	}

	public PluginDescriptionFile getDesc() {
		// Needs Setup to have stored the plugin first.
		return this.plugin.getDescription();
	}
}
