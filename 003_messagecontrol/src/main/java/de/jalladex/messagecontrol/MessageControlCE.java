/*
 * Handles the "/mc" command for players holding "mc.admin". With no arguments it lists the
 * subcommands. "reload" and "print" read the configuration, "toggle" flips one of the four Disable
 * flags, and "set" stores a new join, quit or kick template. Every change goes through the
 * plugin's shared configuration object and is saved to disk at once. The listener reads that same
 * object on each event, so new values apply to the next broadcast. Every path that is not handled
 * ends in false, including other senders and players without the permission.
 */
package de.jalladex.messagecontrol;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageControlCE implements CommandExecutor{
	
	private MessageControl plugin;
	private String prefix;
	
	public MessageControlCE (MessageControl plugin){
		
		this.plugin = plugin;
		prefix = ChatColor.WHITE + "[" + ChatColor.GOLD + "MC" + ChatColor.WHITE + "] ";
	
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Only players are served. Other senders, such as the console, fall through to false.
		if (sender instanceof Player){
			
			Player p = (Player) sender;
			
			if(p.hasPermission("mc.admin")){
				
				if(cmd.getName().equalsIgnoreCase("mc")){
					
					//Show commands
					if(args.length == 0){
						
						p.sendMessage(ChatColor.GOLD + "[]-----MessageControl-----[]");
						p.sendMessage(ChatColor.YELLOW + "/mc set j/q/k <msg>| Set messages ingame, use $p for the playername.");
						p.sendMessage(ChatColor.YELLOW +"/mc toggle j/q/k/d | Enables/disables global join/quit/kick/death messages.");
						p.sendMessage(ChatColor.YELLOW + "/mc reload | Reloads the config.");
						p.sendMessage(ChatColor.YELLOW + "/mc print | Prints out the current messages.");
						return true;
					}
					
					// These are the one-argument subcommands. An unrecognised word here passes the
					// later checks, which need two or more arguments, and ends in false.
					if(args.length == 1){
						//reload command
					if(args[0].equalsIgnoreCase("reload")){
						
						// Re-reads the file, so edits made by hand become visible to the listener
						// and to "print".
						plugin.reloadConfig();
						p.sendMessage(prefix + ChatColor.YELLOW + "Config reloaded.");
						return true;
					
					}else if(args[0].equalsIgnoreCase("print")){
						
						p.sendMessage(prefix + ChatColor.GOLD + "Configuration");
						// Templates are shown with colour codes applied but with "$p" left
						// unreplaced.
						p.sendMessage(ChatColor.GOLD + "JoinMessage: " + plugin.getConfig().getString("JoinMessage").replaceAll("(?i)&([0-9a-fk-or])","§$1"));
						p.sendMessage(ChatColor.GOLD + "QuitMessage: " + plugin.getConfig().getString("QuitMessage").replaceAll("(?i)&([0-9a-fk-or])","§$1"));
						p.sendMessage(ChatColor.GOLD + "KickMessage: " + plugin.getConfig().getString("KickMessage").replaceAll("(?i)&([0-9a-fk-or])","§$1"));
						
						// getBoolean yields a primitive, so exactly one check of each true/false
						// pair matches and each flag prints a single On or Off line.
						if(plugin.getConfig().getBoolean("DisableJoinMessage") == true){
							
							p.sendMessage(ChatColor.BLUE + "JoinMessage: " + ChatColor.RED + "Off");
							
						}
						if(plugin.getConfig().getBoolean("DisableJoinMessage") == false){
							
							p.sendMessage(ChatColor.BLUE + "JoinMessage: " + ChatColor.GREEN + "On");
							
						}
						if(plugin.getConfig().getBoolean("DisableQuitMessage") == true){
							
							p.sendMessage(ChatColor.BLUE + "QuitMessage: " + ChatColor.RED + "Off");
							
						}
						if(plugin.getConfig().getBoolean("DisableQuitMessage") == false){
							
							p.sendMessage(ChatColor.BLUE + "QuitMessage: " + ChatColor.GREEN + "On");
							
						}
						if(plugin.getConfig().getBoolean("DisableKickMessage") == true){
							
							p.sendMessage(ChatColor.BLUE + "KickMessage: " + ChatColor.RED + "Off");
							
						}
						if(plugin.getConfig().getBoolean("DisableKickMessage") == false){
							
							p.sendMessage(ChatColor.BLUE + "KickMessage: " + ChatColor.GREEN + "On");
							
						}
						if(plugin.getConfig().getBoolean("DisableDeathMessage") == true){
							
							p.sendMessage(ChatColor.BLUE + "DeathMessage: " + ChatColor.RED + "Off");
							
						}
						if(plugin.getConfig().getBoolean("DisableDeathMessage") == false){
							
							p.sendMessage(ChatColor.BLUE + "DeathMessage: " + ChatColor.GREEN + "On");
							
						}
						
						return true;
					}
				}
					
					//toggle
					if(args.length == 2 && args[0].equalsIgnoreCase("toggle")){
						
						// Each letter selects one flag. The return right after flipping is
						// required, because otherwise the following check would see the new value
						// and flip it back. For example, when DisableJoinMessage is true, the
						// first branch sets it to false; without the return, the second check
						// would reset it to true.
						if(args[1].equalsIgnoreCase("j")){
							
							if(plugin.getConfig().getBoolean("DisableJoinMessage") == true){
								
								plugin.getConfig().set("DisableJoinMessage", false);
								plugin.saveConfig();
								p.sendMessage(prefix + ChatColor.GREEN + "Global join message activated.");
								return true;
								
							}
							if(plugin.getConfig().getBoolean("DisableJoinMessage") == false){
								
								plugin.getConfig().set("DisableJoinMessage", true);
								plugin.saveConfig();
								p.sendMessage(prefix + ChatColor.RED + "Global join message deactivated.");
								return true;
								
							}
							
						}
						if(args[1].equalsIgnoreCase("q")){
							
							if(plugin.getConfig().getBoolean("DisableQuitMessage") == true){
								
								plugin.getConfig().set("DisableQuitMessage", false);
								plugin.saveConfig();
								p.sendMessage(prefix + ChatColor.GREEN + "Global quit message activated.");
								return true;
								
							}
							if(plugin.getConfig().getBoolean("DisableQuitMessage") == false){
								
								plugin.getConfig().set("DisableQuitMessage", true);
								plugin.saveConfig();
								p.sendMessage(prefix + ChatColor.RED + "Global quit message deactivated.");
								return true;
								
							}
						}
						if(args[1].equalsIgnoreCase("k")){
							
							if(plugin.getConfig().getBoolean("DisableKickMessage") == true){
								
								plugin.getConfig().set("DisableKickMessage", false);
								plugin.saveConfig();
								p.sendMessage(prefix + ChatColor.GREEN + "Global kick message activated.");
								return true;
								
							}
							if(plugin.getConfig().getBoolean("DisableKickMessage") == false){
								
								plugin.getConfig().set("DisableKickMessage", true);
								plugin.saveConfig();
								p.sendMessage(prefix + ChatColor.RED + "Global kick message deactivated.");
								return true;
								
							}
						}
						
						// "d" only toggles death silencing. While the flag is false, the server's
						// own death messages pass through unchanged.
						if(args[1].equalsIgnoreCase("d")){
							
							if(plugin.getConfig().getBoolean("DisableDeathMessage") == true){
								
								plugin.getConfig().set("DisableDeathMessage", false);
								plugin.saveConfig();
								p.sendMessage(prefix + ChatColor.GREEN + "Global death message activated.");
								return true;
								
							}
							if(plugin.getConfig().getBoolean("DisableDeathMessage") == false){
								
								plugin.getConfig().set("DisableDeathMessage", true);
								plugin.saveConfig();
								p.sendMessage(prefix + ChatColor.RED + "Global death message deactivated.");
								return true;
								
							}
						}
					}
					
					//Set
					if(args.length >=3 && args[0].equalsIgnoreCase("set")){
						if(args[1].equalsIgnoreCase("j")){
							
							StringBuilder msg = new StringBuilder();
							
							if (args.length >= 3){
							
							msg.append(args[2]);

						// Rejoins the remaining words with single spaces.
						for (int i = 3; i < args.length; i++){
							msg.append(" ");
							msg.append(args[i]);
						}
						
						String newmsg = msg.toString();
						// Colour codes are translated before saving, so the configuration holds
						// "§" codes and the listener's own translation leaves them as they are.
						// "$p" is kept in the stored text for the listener to fill.
						newmsg = newmsg.replaceAll("(?i)&([0-9a-fk-or])","§$1");
						p.sendMessage(prefix + "You changed the joinmessage to " + newmsg);
						plugin.getConfig().set("JoinMessage", newmsg);
						plugin.saveConfig();
						return true;
						}
					}
				
					// Quit and kick follow the same steps as join but write QuitMessage or
					// KickMessage. Any other letter ends in false.
					if(args[1].equalsIgnoreCase("q")){
						
						StringBuilder msg = new StringBuilder();
						
						if (args.length >= 3){
						
						msg.append(args[2]);

						for (int i = 3; i < args.length; i++){
							msg.append(" ");
							msg.append(args[i]);
						}
						
						String newmsg = msg.toString();
						newmsg = newmsg.replaceAll("(?i)&([0-9a-fk-or])","§$1");
						p.sendMessage(prefix + "You changed the quitmessage to " + newmsg);
						plugin.getConfig().set("QuitMessage", newmsg);
						plugin.saveConfig();
						return true;
						}
					}
					
					if(args[1].equalsIgnoreCase("k")){
						
						StringBuilder msg = new StringBuilder();
						
						if (args.length >= 3){
						
						msg.append(args[2]);

						for (int i = 3; i < args.length; i++){
							msg.append(" ");
							msg.append(args[i]);
						}
						
						String newmsg = msg.toString();
						newmsg = newmsg.replaceAll("(?i)&([0-9a-fk-or])","§$1");
						p.sendMessage(prefix + "You changed the kickmessage to " + newmsg);
						plugin.getConfig().set("KickMessage", newmsg);
						plugin.saveConfig();
						return true;
						}
					}
				}
			}
			}
		}
		// Returning false makes Bukkit send the usage text that the plugin set for the command.
		return false;
	}
}
