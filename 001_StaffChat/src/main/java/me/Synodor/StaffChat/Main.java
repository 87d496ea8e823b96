/*
 * Starts the plugin. onEnable stores the instance statically, runs ConfigListener setup, saves
 * config defaults and binds each chat command and its alias to a new executor. Main also owns the
 * static sound-mute and all-chats mute lists that every executor reads by reference. Its onCommand
 * handles the reload command.
 */
package me.Synodor.StaffChat;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Assigned in onEnable, so it is null until the plugin has been enabled.
	 */
	public static Plugin plugin;
        
        private static final Logger log = Logger.getLogger("Minecraft");
	/**
	 * Static, so a single list is shared by all executors. Each executor captures the reference in
	 * a field when it is built.
	 */
	static ArrayList<String> soundMute = new ArrayList<String>();
	static ArrayList<String> MuteAll = new ArrayList<String>();
	public void onEnable(){
	    plugin = this;
	    ConfigListener.getInstance().Setup(this);
	    // Copies defaults from the config bundled in the jar into any missing keys, and saveConfig
	    // writes them out, so the executors' getString lookups find their keys.
	    this.getConfig().options().copyDefaults(true);
	    saveConfig();
	    Bukkit.getServer().getPluginManager().registerEvents(this, this);
	    Bukkit.getLogger().info("[StaffChat-Small] Enabled!");
	    Bukkit.getServer().getPluginManager().registerEvents(this, this);
	    // A fresh executor per command name means each alias pair keeps separate per-chat mute
	    // lists.
	    this.getCommand("Staff").setExecutor(new Staff(this));
	    this.getCommand("S").setExecutor(new Staff(this));
	    this.getCommand("Helper").setExecutor(new Helper(this));
	    this.getCommand("H").setExecutor(new Helper(this));
	    this.getCommand("StaffChat").setExecutor(new StaffChatCommand(this));
	    this.getCommand("Admin").setExecutor(new Admin(this));
	    this.getCommand("A").setExecutor(new Admin(this));
	    this.getCommand("Moderator").setExecutor(new Moderator(this));
	    this.getCommand("Mod").setExecutor(new Moderator(this));
	    this.getCommand("All").setExecutor(new All(this));
	   
	   }
	public void onDisable(){
		    Bukkit.getLogger().info("[StaffChat-Small] Disabled");
		    saveConfig();
		    
		   }
        public static Logger getLog() { 	
            return log;	
        } 

	/**
	 * Bukkit sends commands without their own executor here. The config is reloaded before the
	 * Reload message is read, so that text comes from the new file.
	 */
	public boolean onCommand(CommandSender sender,Command cmd, String commandLabel, String[] args)
	  {
		 
		  if (cmd.getName().equalsIgnoreCase("staffreload") || cmd.getName().equalsIgnoreCase("srl"))
		  {
          
          if (sender.hasPermission("staffchat.staff"))
          {
              reloadConfig();
              sender.sendMessage(getConfig().getString("Reload").replaceAll("&", "§").replaceAll("%player%", sender.getName()));
          }
          
  }
  // This check applies to every command routed here, not only reload. Returning true keeps Bukkit
  // from printing the usage text.
  if (!sender.hasPermission("staffchat.staff"))
  {
  		sender.sendMessage(getConfig().getString("NoPerms").replaceAll("&", "§").replaceAll("%player%", sender.getName()));
  }
          
  return true;
}


}
