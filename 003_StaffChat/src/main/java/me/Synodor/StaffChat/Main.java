/*
 * Relays a player's message to every online player holding the StaffChat.staff permission, under a
 * configurable header; the StaffChat command prints plugin info instead. onEnable stores default
 * Staff and NoPerms strings in the config, and onCommand reads them on every call.
 */
package me.Synodor.StaffChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		{
			getConfig().addDefault("Staff", "&8[&fStaffChat&8] &b%player%&8:&f");
			getConfig().addDefault("NoPerms", "&cYou don't have permissions to use this cmd!");
			// With defaults copied, saveConfig writes only the missing keys, so values a server
			// has already edited are kept.
			getConfig().options().copyDefaults(true);
			this.saveConfig();
		}
		
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Non-player senders such as the console get no reply and fall through to the final
		// return.
		if(sender instanceof Player) {
			Player player = (Player)sender;
			{
			// & becomes § colour codes; for example, player Alex turns the default into
			// "§8[§fStaffChat§8] §bAlex§8:§f".
			String staff = this.getConfig().getString("Staff").replaceAll("%player%", player.getName()).replaceAll("&","§");
			String NoPerms = this.getConfig().getString("NoPerms").replaceAll("%player%", player.getName()).replaceAll("&","§");

			if(cmd.getName().equalsIgnoreCase("StaffChat")) {
				if(!sender.hasPermission("StaffChat.staff")) {
					sender.sendMessage(NoPerms);
					return true;
				}
				
				else if(sender.hasPermission("StaffChat.Staff")) {
		        
					if(args.length == 0 |
							args.length > 0) {
						sender.sendMessage(ChatColor.BOLD + "StaffChat-Small V.2.9");
						sender.sendMessage("");
						sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.WHITE + "StaffChat" + ChatColor.DARK_GRAY + "]" + ChatColor.AQUA + " Made by: ExampleDev");
						sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.WHITE + "StaffChat" + ChatColor.DARK_GRAY + "]" + ChatColor.AQUA + " Use /help StaffChat for all commands");
						return true;
					}
					else if(cmd.getName().equalsIgnoreCase("Staff")) {
						if(!sender.hasPermission("StaffChat.staff")) {
							sender.sendMessage(NoPerms);
							return true;
						}
						else if(sender.hasPermission("StaffChat.Staff")) {
							if(args.length == 0) {
								sender.sendMessage(ChatColor.RED + "Use /staff (message)");
								return true;
							}
						}
					}
				}
				
			}
			{
				
				// Only commands other than StaffChat reach this block, because every StaffChat
				// path has already returned.
				if(!sender.hasPermission("StaffChat.staff")) {
					sender.sendMessage(NoPerms);
					return true;
				}
				if(args.length > 0) {
					
					// builds the message
					StringBuilder builder = new StringBuilder();
					// Each argument gets a leading space, so args ["hi","all"] build " hi all",
					// which sits after the header's colon.
					for(int i = 0; i < args.length; i++) {
						builder.append(" ").append(args[i]);
							}
							String message = builder.toString().replaceAll("&","§");
							for(Player players : Bukkit.getServer().getOnlinePlayers()) {
								if(players.hasPermission("StaffChat.staff")) {
								// The sender is also among the recipients, since they passed the
								// same permission check.
								players.sendMessage(staff + message);
								}
							}
							return true;
						}
				
							// With no arguments, nothing is broadcast.
							return true;
				}
				
			}
		}
		return true;
	}
}
