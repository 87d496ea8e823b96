/*
 * Handles /staffchat for staff members. It toggles the sender's name in two shared mute lists,
 * prints a four-page help, or otherwise shows an info page. Branches are tried in order, and the
 * first whose argument pattern matches replies and returns. The mute lists are the static lists
 * held on Main, so names added or removed here are visible to any code reading those lists. Every
 * path returns true, so Bukkit never prints the registered usage text.
 */
package me.Synodor.StaffChat;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;

public class StaffChatCommand implements CommandExecutor, Listener {	
    
	//----------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------
	//-------------------------------------OnCommand------------------------------------------
	//----------------------------------------------------------------------------------------
	
    Main plugin;
    /**
     * Keeps the plugin instance, used only to read message templates from its config.
     */
    public StaffChatCommand(Main instance){
		this.plugin = instance;
	}
    
    /**
     * These fields refer to the same list objects Main holds when this executor is constructed,
     * not copies, so add and remove here change the shared lists. If Main later assigned new
     * lists, these fields would still point at the old ones.
     */
    ArrayList<String> muteSound = Main.soundMute;
    ArrayList<String> muteAll = Main.MuteAll;
	
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
    	
        //the /StaffChat command
        if (cmd.getName().equalsIgnoreCase("StaffChat")) {
            // The sender is refused only when they hold none of the four role permissions and are
            // not op; StaffChat.All alone is not enough here.
            if ((!sender.hasPermission("StaffChat.Staff")) && (!sender.hasPermission("StaffChat.Helper")) && (!sender.hasPermission("StaffChat.Admin")) && !sender.hasPermission("StaffChat.Moderator") && !sender.isOp()) {
           	
            	sender.sendMessage(plugin.getConfig().getString("NoPerms").replaceAll("&", "§").replaceAll("%player%", sender.getName()));
                return true;
            }
            // An op holding none of the four permissions passes the check above but skips this
            // whole block, so the command ends at the final return with no reply.
            if((sender.hasPermission("StaffChat.Staff")) || (sender.hasPermission("StaffChat.Helper")) || (sender.hasPermission("StaffChat.Admin")) || (sender.hasPermission("StaffChat.Moderator"))) {
            	
            	
            //all
        	//mute every
                
                if ((args.length == 1) && (args[0].equalsIgnoreCase("mute"))) {
                	// Lists are keyed by sender name, and this contains check keeps a name from
                	// being added twice.
                	if(!muteAll.contains(sender.getName())) {
                		muteAll.add(sender.getName());
                		// %chat% is filled with Chats for the chat toggles and with Sound for the
                		// sound toggles below.
                		sender.sendMessage(plugin.getConfig().getString("Mute_Everything").replaceAll("&", "§").replaceAll("%chat%", "Chats"));
                        return true;
                	}
                	// A repeat mute leaves the list unchanged and only tells the sender they are
                	// already muted.
                	sender.sendMessage(plugin.getConfig().getString("Already_Muted_Everything").replaceAll("&", "§").replaceAll("%chat%", "Chats"));
            		return true;
                }
                
                
            //all
            //unmute everything
                
                
                if ((args.length == 1) && (args[0].equalsIgnoreCase("unmute"))) {
                	if(muteAll.contains(sender.getName())) {
                		// ArrayList.remove(Object) drops the first equal entry; because mute never
                		// adds duplicates, this clears the name completely.
                		muteAll.remove(sender.getName());
                		sender.sendMessage(plugin.getConfig().getString("Unmute_Everything").replaceAll("&", "§").replaceAll("%chat%", "Chats"));
                        return true;
                	}
                	// A sender not in the list gets Not_Muted_Everything, and the list is left
                	// untouched.
                	sender.sendMessage(plugin.getConfig().getString("Not_Muted_Everything").replaceAll("&", "§").replaceAll("%chat%", "Chats"));
        			return true;
                }
                
                
            //all
        	//mutesound everything
                
                
                if ((args.length == 1) && (args[0].equalsIgnoreCase("mutesound"))) {
                	// The sound list is separate from the chat mute list, so toggling one leaves
                	// the other as it was.
                	if(!muteSound.contains(sender.getName())) {
	                    muteSound.add(sender.getName());
	                    sender.sendMessage(plugin.getConfig().getString("Mute_Sound").replaceAll("&", "§").replaceAll("%chat%", "Sound"));
	                    return true;
                	}
                	sender.sendMessage(plugin.getConfig().getString("Already_Muted_Sound").replaceAll("&", "§").replaceAll("%chat%", "Sound"));
            		return true;
                }
                
                
            //all
        	//unmutesound everything
                
                
                if ((args.length == 1) && (args[0].equalsIgnoreCase("unmutesound"))) {
                	// This mirrors unmute above for the sound list, replying Not_Muted_Sound when
                	// the name is absent.
                	if(muteSound.contains(sender.getName())) {
	                    muteSound.remove(sender.getName());
	                    sender.sendMessage(plugin.getConfig().getString("Unmute_Sound").replaceAll("&", "§").replaceAll("%chat%", "Sound"));
	            		return true;
                	}
                	sender.sendMessage(plugin.getConfig().getString("Not_Muted_Sound").replaceAll("&", "§").replaceAll("%chat%", "Sound"));
            		return true;
                }
                
                
                
                //The Help Page Part 1
                if ((args.length == 1) && (args[0].equalsIgnoreCase("help"))) {
                    // A bare help and help 1 print identical page 1, and both words are compared
                    // ignoring case, so HELP also works.
                    sender.sendMessage(ChatColor.DARK_GRAY + "---- " + ChatColor.WHITE + "StaffChat-Small Help" + ChatColor.DARK_GRAY + " -- " + ChatColor.WHITE + "Page " + ChatColor.AQUA + "1" + ChatColor.WHITE + "/" + ChatColor.AQUA + "4" + ChatColor.DARK_GRAY + " ----");
                    sender.sendMessage(ChatColor.AQUA + "/staff (message)" + ChatColor.WHITE + ": Send a message in the StaffChat.");  
                    sender.sendMessage(ChatColor.AQUA + "/s (message)" + ChatColor.WHITE + ": Send a message in the StaffChat.");  
                    sender.sendMessage(ChatColor.AQUA + "/admin (message)" + ChatColor.WHITE + ": Send a message in the AdminChat."); 
                    sender.sendMessage(ChatColor.AQUA + "/a (message)" + ChatColor.WHITE + ": Send a message in the AdminChat.");
                    sender.sendMessage(ChatColor.AQUA + "/helper (message)" + ChatColor.WHITE + ": Send a message in the HelperChat."); 
                    sender.sendMessage(ChatColor.AQUA + "/h (message)" + ChatColor.WHITE + ": Send a message in the HelperChat.");
                    sender.sendMessage(ChatColor.AQUA + "/moderator (message)" + ChatColor.WHITE + ": Send a message in the ModeratorChat."); 
                    sender.sendMessage(ChatColor.AQUA + "/m (message)" + ChatColor.WHITE + ": Send a message in the ModeratorChat.");
                    sender.sendMessage(ChatColor.WHITE + "Type "+ ChatColor.AQUA + "/staffchat help 2 " + ChatColor.WHITE + "to read the next page.");
                    return true;
                }
                // This text duplicates the bare help branch above, so changing page 1 means
                // editing both.
                if ((args.length == 2) && (args[0].equalsIgnoreCase("help")) && (args[1].equalsIgnoreCase("1"))) {
                    sender.sendMessage(ChatColor.DARK_GRAY + "---- " + ChatColor.WHITE + "StaffChat-Small Help" + ChatColor.DARK_GRAY + " -- " + ChatColor.WHITE + "Page " + ChatColor.AQUA + "1" + ChatColor.WHITE + "/" + ChatColor.AQUA + "4" + ChatColor.DARK_GRAY + " ----");
                    sender.sendMessage(ChatColor.AQUA + "/staff (message)" + ChatColor.WHITE + ": Send a message in the StaffChat.");  
                    sender.sendMessage(ChatColor.AQUA + "/s (message)" + ChatColor.WHITE + ": Send a message in the StaffChat.");  
                    sender.sendMessage(ChatColor.AQUA + "/admin (message)" + ChatColor.WHITE + ": Send a message in the AdminChat."); 
                    sender.sendMessage(ChatColor.AQUA + "/a (message)" + ChatColor.WHITE + ": Send a message in the AdminChat.");
                    sender.sendMessage(ChatColor.AQUA + "/helper (message)" + ChatColor.WHITE + ": Send a message in the HelperChat."); 
                    sender.sendMessage(ChatColor.AQUA + "/h (message)" + ChatColor.WHITE + ": Send a message in the HelperChat.");
                    sender.sendMessage(ChatColor.AQUA + "/moderator (message)" + ChatColor.WHITE + ": Send a message in the ModeratorChat."); 
                    sender.sendMessage(ChatColor.AQUA + "/m (message)" + ChatColor.WHITE + ": Send a message in the ModeratorChat.");
                    sender.sendMessage(ChatColor.WHITE + "Type "+ ChatColor.AQUA + "/staffchat help 2 " + ChatColor.WHITE + "to read the next page.");
                    return true;
                }
                
                
                //The Help Page Part 2
                if ((args.length == 2) && (args[0].equalsIgnoreCase("help")) && (args[1].equalsIgnoreCase("2"))) {
                    // Page numbers are matched as text against exactly 1 to 4; 02 does not equal 2
                    // and goes to the usage branch below.
                    sender.sendMessage(ChatColor.DARK_GRAY + "---- " + ChatColor.WHITE + "StaffChat-Small Help" + ChatColor.DARK_GRAY + " -- " + ChatColor.WHITE + "Page " + ChatColor.AQUA + "2" + ChatColor.WHITE + "/" + ChatColor.AQUA + "4" + ChatColor.DARK_GRAY + " ----");
                    sender.sendMessage(ChatColor.AQUA + "/all (message)" + ChatColor.WHITE + ": Send a message to all chats.");
                    sender.sendMessage(ChatColor.AQUA + "/staff mute" + ChatColor.WHITE + ": Mute the StaffChat"); 
                    sender.sendMessage(ChatColor.AQUA + "/admin mute" + ChatColor.WHITE + ": Mute the AdminChat."); 
                    sender.sendMessage(ChatColor.AQUA + "/helper mute" + ChatColor.WHITE + ": Mute the HelperChat."); 
                    sender.sendMessage(ChatColor.AQUA + "/moderator mute" + ChatColor.WHITE + ": Mute the ModeratorChat."); 
                    sender.sendMessage(ChatColor.AQUA + "/staff unmute" + ChatColor.WHITE + ": Unmute the StaffChat.");
                    sender.sendMessage(ChatColor.AQUA + "/admin unmute" + ChatColor.WHITE + ": Unmute the AdminChat."); 
                    sender.sendMessage(ChatColor.AQUA + "/helper unmute" + ChatColor.WHITE + ": Unmute the HelperChat."); 
                    sender.sendMessage(ChatColor.WHITE + "Type "+ ChatColor.AQUA + "/staffchat help 3 " + ChatColor.WHITE + "to read the next page.");
                    return true;
                }
                
                //The Help Page Part 3
                if ((args.length == 2) && (args[0].equalsIgnoreCase("help")) && (args[1].equalsIgnoreCase("3"))) {
                    // Each page ends by naming the next page number; page 4 has no such line.
                    sender.sendMessage(ChatColor.DARK_GRAY + "---- " + ChatColor.WHITE + "StaffChat-Small Help" + ChatColor.DARK_GRAY + " -- " + ChatColor.WHITE + "Page " + ChatColor.AQUA + "3" + ChatColor.WHITE + "/" + ChatColor.AQUA + "4" + ChatColor.DARK_GRAY + " ----");
                    sender.sendMessage(ChatColor.AQUA + "/moderator unmute" + ChatColor.WHITE + ": Unmute the ModeratorChat."); 
                    sender.sendMessage(ChatColor.AQUA + "/staffchat" + ChatColor.WHITE + ": Get info about the plugin.");  
                    sender.sendMessage(ChatColor.AQUA + "/staffchat mute" + ChatColor.WHITE + ": Mute all chats."); 
                    sender.sendMessage(ChatColor.AQUA + "/staffchat unmute" + ChatColor.WHITE + ": Unmute all chats."); 
                    sender.sendMessage(ChatColor.AQUA + "/staffchat mutesound" + ChatColor.WHITE + ": Mute the message sound."); 
                    sender.sendMessage(ChatColor.AQUA + "/staffchat unmutesound" + ChatColor.WHITE + ": Unmute the message sound.");
                    sender.sendMessage(ChatColor.AQUA + "/staffchat help" + ChatColor.WHITE + ": See the help page."); 
                    sender.sendMessage(ChatColor.AQUA + "/staffreload" + ChatColor.WHITE + ": Reload the Config.yml."); 
      
                    sender.sendMessage(ChatColor.WHITE + "Type "+ ChatColor.AQUA + "/staffchat help 4 " + ChatColor.WHITE + "to read the next page.");
                    return true;
                }
                
                //The Help Page Part 4
                if ((args.length == 2) && (args[0].equalsIgnoreCase("help")) && (args[1].equalsIgnoreCase("4"))) {
                    // The last page lists only the short reload alias.
                    sender.sendMessage(ChatColor.DARK_GRAY + "---- " + ChatColor.WHITE + "StaffChat-Small Help" + ChatColor.DARK_GRAY + " -- " + ChatColor.WHITE + "Page " + ChatColor.AQUA + "4" + ChatColor.WHITE + "/" + ChatColor.AQUA + "4" + ChatColor.DARK_GRAY + " ----");
                    sender.sendMessage(ChatColor.AQUA + "/srl" + ChatColor.WHITE + ": Reload the Config.yml.");
                    return true;
                }
                
                // This branch is reached only when the second word is none of 1 to 4, since those
                // cases returned above, so the negated checks always hold here; for example, help
                // 5 gets the usage hint.
                if ((args.length == 2) && (args[0].equalsIgnoreCase("help")) 
                	&& (!args[1].equalsIgnoreCase("1")) && (!args[1].equalsIgnoreCase("2")) && (!args[1].equalsIgnoreCase("3")) && (!args[1].equalsIgnoreCase("4"))) {
                	sender.sendMessage(ChatColor.RED + "Use /staffchat help");
                    return true;
                }
			    
			    //Info page:
			    sender.sendMessage(ChatColor.BOLD + "StaffChat-Small V.3.9");
			    // The info page is reached with no arguments, with one unrecognised word such as
			    // foo, with two words whose first is not help, or with three or more words. The
			    // empty message prints a blank spacer line.
			    sender.sendMessage("");
			    sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.WHITE + "StaffChat" + ChatColor.DARK_GRAY + "]" + ChatColor.AQUA + " Made by: Jorvik Dale");
			    // This points the sender to the help branch above, the only way to list the
			    // commands.
			    sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.WHITE + "StaffChat" + ChatColor.DARK_GRAY + "]" + ChatColor.AQUA + " Use '/StaffChat help' for all commands");
		  
                
            }  
        }
        // Also reached when the command name is not StaffChat and in the op case above; returning
        // true suppresses Bukkit's usage message.
        return true;
    }

}
