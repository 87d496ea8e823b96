/*
 * Handles /helper and /h for holders of StaffChat.Helper. The first argument either toggles the
 * sender's HelperChat mute or starts a message, which is relayed to every permitted online player
 * not muted here or in all chats. The chat mute list belongs to this executor instance. The sound
 * and all-chats lists are Main's static ones, read by reference.
 */
package me.Synodor.StaffChat;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Helper implements CommandExecutor{
	Main plugin;
	public Helper(Main instance)
	{
		plugin = instance;
	}
	
	
	/**
	 * One list per Helper object. /helper and /h are bound to different objects, so a mute set
	 * through one alias is not seen by the other.
	 */
	List<String> Helpermute = new ArrayList<String>();
	
	ArrayList<String> muteSound = Main.soundMute;
	ArrayList<String> muteAll = Main.MuteAll;
	
	public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("Helper") || cmd.getName().equalsIgnoreCase("H")){
			if(!s.hasPermission("StaffChat.Helper")){
				 s.sendMessage(plugin.getConfig().getString("NoPerms").replaceAll("&", "§").replaceAll("%player%", s.getName()));
				 return true;
			}
		}
		// Without this return, the args[0] lookups below would fail on a bare /helper.
		if (s.hasPermission("StaffChat.Helper") && args.length ==0)
		{
			s.sendMessage(ChatColor.RED + "Use /helper (message)");
			return true;
		}
		// "mute" and "unmute" match case-insensitively on the first word only, and trailing words
		// are ignored.
		if (args[0].equalsIgnoreCase("mute"))
		{
			if (!Helpermute.contains(s.getName()))
			{
				Helpermute.add(s.getName());
				s.sendMessage(plugin.getConfig().getString("Mute").replaceAll("&", "§").replaceAll("%chat%", "Helperchat"));
				return true;
			}
			else
			{
				s.sendMessage(plugin.getConfig().getString("Already_Muted").replaceAll("&" , "§").replaceAll("%chat%", "Helperchat"));
				return true;
			}
		}
		if (args[0].equalsIgnoreCase("unmute"))
		{
			if (Helpermute.contains(s.getName()))
			{
				Helpermute.remove(s.getName());
				s.sendMessage(plugin.getConfig().getString("Unmute").replaceAll("&", "§").replaceAll("%chat%", "Helperchat"));
				return true;
			}
			else
			{
				s.sendMessage(plugin.getConfig().getString("Not_Muted").replaceAll("&", "§").replaceAll("%chat%", "Helperchat"));
				return true;
			}
		}
		if (args.length > 0) {
			 StringBuilder b = new StringBuilder();
             // Builds " word1 word2 …", with a space before every word including the first, so the
             // text separates from the configured Helper prefix.
             for(int i = 0; i < args.length; i++) {
                    b.append(" ");
                    b.append(args[i]);
             }
			if (Helpermute.contains(s.getName()))
			{
				s.sendMessage(plugin.getConfig().getString("Muted").replaceAll("&", "§").replaceAll("%chat%", "HelperChat"));
				return true;
			}
			// Checked after the chat mute, so a sender in both lists sees only the Muted reply.
			if (muteAll.contains(s.getName()))
			{
				s.sendMessage(plugin.getConfig().getString("Muted_Everything").replaceAll("&", "§").replaceAll("%chat%" , "All Chats"));
				return true;
			}
			String message = b.toString();
			for (Player all : Bukkit.getServer().getOnlinePlayers())
			{
				if (all.hasPermission("StaffChat.Helper"))
				{
					// A recipient muted in this chat or in all chats gets nothing; this includes
					// the sender.
					if (!Helpermute.contains(all.getName()) && !muteAll.contains(all.getName()))
					{
						if(plugin.getConfig().getBoolean("Sound_On_Message.enabled") == true){
							if (!muteSound.contains(all.getName()))
							{
							// "&" in both the prefix and the typed text turns into "§" colour
							// codes. The sound plays only for players absent from muteSound.
							all.sendMessage(plugin.getConfig().getString("Helper").replaceAll("&", "§").replaceAll("%player%", s.getName()) + message.replaceAll("&" , "§"));
							all.playSound(all.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1F, 1F);
							}
							if (muteSound.contains(all.getName()))
							{
							all.sendMessage(plugin.getConfig().getString("Helper").replaceAll("&", "§").replaceAll("%player%", s.getName()) + message.replaceAll("&" , "§"));
							}
						
						}else{
							// With Sound_On_Message.enabled false or missing, every eligible
							// recipient gets the line silently, whatever muteSound holds.
							all.sendMessage(plugin.getConfig().getString("Helper").replaceAll("&", "§").replaceAll("%player%", s.getName()) + message.replaceAll("&" , "§"));
						}
					}
				}
			}
		}
		return true;
	}

}
