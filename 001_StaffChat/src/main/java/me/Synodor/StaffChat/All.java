/*
 * Handles the /all command, which sends one message to every online player holding any staff-chat
 * permission. It checks the sender's permission and requires at least one word. It then joins the
 * words and sends each qualifying player the configured All prefix followed by the message,
 * playing a pickup sound at that player's location. Colour codes written with & become § in both
 * the prefix and the message text.
 */
package me.Synodor.StaffChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class All implements CommandExecutor{
	
	/**
	 * Plugin instance given at construction, used only to read message templates from its config.
	 */
	Main plugin;
	public All(Main instance){
		this.plugin = instance;
	}
	
	//---------------------------------------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------------------------------------
	//--------------------------------------------------Command------------------------------------------------------------
	//---------------------------------------------------------------------------------------------------------------------
	
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
    
        // Only the command named All is permission-gated here; the sender's name fills %player% in
        // the NoPerms template.
        if (cmd.getName().equalsIgnoreCase("All") && !sender.hasPermission("StaffChat.All")) {
            sender.sendMessage(plugin.getConfig().getString("NoPerms").replaceAll("&", "§").replaceAll("%player%", sender.getName()));
                return true;
        }
        
        //------------------------------------------------------------------------------------------------------------------
        //----------------------------------------------------Chats---------------------------------------------------------
        //------------------------------------------------------------------------------------------------------------------
        
        if ((sender.hasPermission("StaffChat.All")) && (args.length == 0)) {
            // A sender holding StaffChat.All with no words gets this usage hint. A sender lacking
            // it, on a command of another name with no words, falls through to the final return
            // with no reply.
            sender.sendMessage(ChatColor.RED + "Use /all (message)");
            return true;
        }
        
        
        if (args.length > 0) {
        	StringBuilder builder = new StringBuilder();
        	
        	// Each word is prefixed with a space, so args [hi, there] give " hi there", which
        	// separates the message from the prefix.
        	for(int i = 0; i < args.length; ++i) {    		
        		builder.append(" ");
        		builder.append(args[i]);
        	}
        	String message = builder.toString();
        	
        	for(Player all : Bukkit.getServer().getOnlinePlayers()) {
        		// Holding any one of these five permissions is enough to receive the message, and
        		// the sender also receives it when they hold one.
        		if (   (all.hasPermission("StaffChat.Staff"))
	        		||  (all.hasPermission("StaffChat.Helper"))
	        		||  (all.hasPermission("StaffChat.Admin"))
	        		||  (all.hasPermission("StaffChat.All"))
	        		||  (all.hasPermission("StaffChat.Moderator"))) {
        			
        			//Send Msg-------------------------------------------------------------------------
    				all.sendMessage(plugin.getConfig().getString("All").replaceAll("&", "§").replaceAll("%player%", sender.getName()) + message.replaceAll("&","§"));
    				
    				//Play Sound-----------------------------------------------------------------------
    				all.playSound(all.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
        		}
            }	
        	return true;   		
        }
        // Returning true here as well keeps Bukkit from printing the registered usage text.
        return true;
          
	}
}
