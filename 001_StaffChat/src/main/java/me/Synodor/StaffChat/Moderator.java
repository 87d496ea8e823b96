/*
 * Serves /moderator and /mod for holders of StaffChat.Moderator. A sender can mute or unmute
 * ModeratorChat for themselves, or send text that reaches every online player with the permission
 * who has muted neither this chat nor all chats. When sounds are enabled in the config, a chime
 * goes with the message unless the recipient is in the shared sound-mute list. Per-chat mutes are
 * kept in this instance.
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

public class Moderator implements CommandExecutor{
	Main plugin;
	public Moderator(Main instance)
	{
		plugin = instance;
	}
	
	/**
	 * Instance list of senders who muted ModeratorChat. /moderator and /mod have different
	 * instances, so their lists differ.
	 */
	List<String> Modmute = new ArrayList<String>();

	/**
	 * Shared with Main and the other executors by reference, not copied.
	 */
	ArrayList<String> muteSound = Main.soundMute;
	ArrayList<String> muteAll = Main.MuteAll;
	
	public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("Moderator") || cmd.getName().equalsIgnoreCase("Mod")){
			if(!s.hasPermission("StaffChat.Moderator")){
				 s.sendMessage(plugin.getConfig().getString("NoPerms").replaceAll("&", "§").replaceAll("%player%", s.getName()));
				 return true;
			}
		}
		// Gives usage text for a bare command before args[0] is touched.
		if (s.hasPermission("StaffChat.Moderator") && args.length ==0)
		{
			s.sendMessage(ChatColor.RED + "Use /moderator (message)");
			return true;
		}
		// A message whose first word is "mute" is taken as the mute subcommand, and any words
		// after it are dropped.
		if (args[0].equalsIgnoreCase("mute"))
		{
			if (!Modmute.contains(s.getName()))
			{
				Modmute.add(s.getName());
				s.sendMessage(plugin.getConfig().getString("Mute").replaceAll("&", "§").replaceAll("%chat%", "ModeratorChat"));
				return true;
			}
			else
			{
				s.sendMessage(plugin.getConfig().getString("Already_Muted").replaceAll("&" , "§").replaceAll("%chat%", "ModeratorChat"));
				return true;
			}
		}
		if (args[0].equalsIgnoreCase("unmute"))
		{
			if (Modmute.contains(s.getName()))
			{
				Modmute.remove(s.getName());
				s.sendMessage(plugin.getConfig().getString("Unmute").replaceAll("&", "§").replaceAll("%chat%", "ModeratorChat"));
				return true;
			}
			else
			{
				s.sendMessage(plugin.getConfig().getString("Not_Muted").replaceAll("&", "§").replaceAll("%chat%", "ModeratorChat"));
				return true;
			}
		}
		if (args.length > 0) {
			 StringBuilder b = new StringBuilder();
             // For args {"need","help"} the builder yields " need help"; the leading space
             // separates it from the prefix.
             for(int i = 0; i < args.length; i++) {
                    b.append(" ");
                    b.append(args[i]);
             }
			// A sender in this chat's mute list cannot post here, so muting also silences sending,
			// not only receiving.
			if (Modmute.contains(s.getName()))
			{
				s.sendMessage(plugin.getConfig().getString("Muted").replaceAll("&", "§").replaceAll("%chat%", "ModeratorChat"));
				return true;
			}
			if (muteAll.contains(s.getName()))
			{
				s.sendMessage(plugin.getConfig().getString("Muted_Everything").replaceAll("&", "§").replaceAll("%chat%" , "All Chats"));
				return true;
			}
			String message = b.toString();
			for (Player all : Bukkit.getServer().getOnlinePlayers())
			{
				// Permission is checked again per recipient, so only online holders of
				// StaffChat.Moderator see the message.
				if (all.hasPermission("StaffChat.Moderator"))
				{
					if (!Modmute.contains(all.getName()) && !muteAll.contains(all.getName()))
					{
						// Checked per recipient, so a reload mid-loop takes effect on the next
						// message. When true, players not in muteSound get the message plus the
						// orb sound; the rest get the message alone.
						if(plugin.getConfig().getBoolean("Sound_On_Message.enabled") == true){
							if (!muteSound.contains(all.getName()))
							{
							all.sendMessage(plugin.getConfig().getString("Moderator").replaceAll("&", "§").replaceAll("%player%", s.getName()) + message.replaceAll("&" , "§"));
							all.playSound(all.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1F, 1F);
							}
							if (muteSound.contains(all.getName()))
							{
							all.sendMessage(plugin.getConfig().getString("Moderator").replaceAll("&", "§").replaceAll("%player%", s.getName()) + message.replaceAll("&" , "§"));
							}
						
						}else{
							all.sendMessage(plugin.getConfig().getString("Moderator").replaceAll("&", "§").replaceAll("%player%", s.getName()) + message.replaceAll("&" , "§"));
						}
					}
				}
			}
		}
		return true;
	}

}
