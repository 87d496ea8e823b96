/*
 * Bukkit plugin that relays chat to staff. On enable it seeds the config with a message prefix
 * template and a no-permission text. Commands from players are checked for the lowercase staff
 * permission: /StaffChat prints an info banner, and /staff with words sends those words, behind
 * the configured prefix, to every online player who holds that permission.
 */
package me.Synodor.StaffChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	
	public void onEnable(){
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		FileConfiguration Config = this.getConfig();
		Config.addDefault("Staff", "&8[&fStaffChat&8] &b%player%&8:&f");
		Config.addDefault("NoPerms", "&cYou don't have permissions to use this command!");
		// Copying defaults makes saveConfig write any missing keys into the config file while
		// keeping values that are already set.
		Config.options().copyDefaults(true);
		saveConfig();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {

		if (sender instanceof Player) {
			Player player = (Player) sender;
			FileConfiguration Config = this.getConfig();
			// '&' colour codes become section-sign formatting codes
			String staffPrefix = Config.getString("Staff").replaceAll("%player%", player.getName()).replaceAll("&", "§");
			String noPermsMessage = Config.getString("NoPerms").replaceAll("%player%", player.getName()).replaceAll("&", "§");
			
			if (cmd.getName().equalsIgnoreCase("StaffChat")){
				if (!sender.hasPermission("StaffChat.staff")){
					sender.sendMessage(noPermsMessage);
					return true;
				}
				else if (sender.hasPermission("StaffChat.Staff") && args.length == 0 | args.length > 0){
					sender.sendMessage(ChatColor.BOLD + "StaffChat-Small V.2.8");
					sender.sendMessage("");
					sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.WHITE + "StaffChat"
							+ ChatColor.DARK_GRAY + "]" + ChatColor.AQUA + " Made by: Mvantar");
					sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.WHITE + "StaffChat"
							+ ChatColor.DARK_GRAY + "]" + ChatColor.AQUA + " Use /help StaffChat for all commands");
					return true;
				
				}
			}
			if (cmd.getName().equalsIgnoreCase("Staff")){
				if (!sender.hasPermission("StaffChat.staff")){
					sender.sendMessage(noPermsMessage);
					return true;
				}
				else if (sender.hasPermission("StaffChat.Staff") && args.length == 0){
					sender.sendMessage(ChatColor.RED + "Use /staff (message)");
					return true;
				
				}
			}
			if (args.length > 0) {
				StringBuilder message = new StringBuilder();
				// A space goes before every word, so args ["hi","all"] give " hi all", which also
				// separates the text from the prefix.
				for (int i = 0; i < args.length; i++) {
					message.append(" ");
					message.append(args[i]);
				}
				String text = message.toString();
				for (Player staffmembers : Bukkit.getServer().getOnlinePlayers()) {
					if (staffmembers.hasPermission("StaffChat.staff")) {
						staffmembers.sendMessage(staffPrefix + text);
						
					}
				}
			}
			
		}
		// Senders that are not players get no reply.
		return true;
	}

}
