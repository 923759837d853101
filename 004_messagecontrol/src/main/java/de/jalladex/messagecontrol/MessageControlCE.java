/*
 * Handles /mc for players holding mc.reload. With no arguments it prints help; "reload" rereads
 * the config file; "print" shows the templates and on/off state; "toggle j|q|k" flips one Disable
 * switch; "set j|q|k <words>" stores a new template. Each toggle or set is written to disk at once
 * with saveConfig. Console senders, players without the permission, unknown subcommands and
 * unknown letters all reach the final return false, which makes Bukkit show the usage text set in
 * MessageControl.
 */
package de.jalladex.messagecontrol;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageControlCE implements CommandExecutor {
	
	private MessageControl plugin;
	private String prefix;
	
	public MessageControlCE(MessageControl plugin){
		this.plugin = plugin;
		prefix = ChatColor.WHITE+"["+ChatColor.GOLD+"MC"+ChatColor.WHITE+"] ";
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(sender instanceof Player){
			Player p = (Player) sender;
			// The permission gates every subcommand, including the plain help listing.
			if(p.hasPermission("mc.reload") && cmd.getName().equalsIgnoreCase("mc")){
				if(args.length == 0){
					p.sendMessage(ChatColor.GOLD+"[]-----MessageControl-----[]");
					p.sendMessage(ChatColor.YELLOW+"/mc set j/q/k <msg>| Set messages ingame, use $p for the playername.");
					p.sendMessage(ChatColor.YELLOW+"/mc toggle j/q/k | Enables/disables global join/quit/kick messages.");
					p.sendMessage(ChatColor.YELLOW+"/mc reload | Reloads the config.");
					p.sendMessage(ChatColor.YELLOW+"/mc print | Prints out the current messages.");
					return true;
				}
				else if(args.length == 1){
					if(args[0].equalsIgnoreCase("reload")){
						// Discards in-memory changes not yet saved and rereads the file, which the
						// listener then reads on its next event.
						plugin.reloadConfig();
						p.sendMessage(prefix + ChatColor.YELLOW + "Config reloaded.");
						return true;
					}
					else if(args[0].equalsIgnoreCase("print")){
						p.sendMessage(prefix + ChatColor.GOLD + "Configuration");
						// Colour codes are converted only for this display; the stored value is
						// left as it is.
						p.sendMessage(ChatColor.GOLD+"JoinMessage: "+plugin.getConfig().getString("JoinMessage").replaceAll("(?i)&([a-f0-9])", "\u00A7$1"));
						p.sendMessage(ChatColor.GOLD+"QuitMessage: "+plugin.getConfig().getString("QuitMessage").replaceAll("(?i)&([a-f0-9])", "\u00A7$1"));
						p.sendMessage(ChatColor.GOLD+"KickMessage: "+plugin.getConfig().getString("KickMessage").replaceAll("(?i)&([a-f0-9])", "\u00A7$1"));
						// Each switch is tested once for true and once for false, so exactly one
						// On or Off line is printed per message type.
						if(plugin.getConfig().getBoolean("DisableJoinMessage") == true)
							p.sendMessage(ChatColor.BLUE+"JoinMessage: "+ChatColor.RED+"Off");
						if(plugin.getConfig().getBoolean("DisableJoinMessage") == false)
							p.sendMessage(ChatColor.BLUE+"JoinMessage: "+ChatColor.GREEN+"On");
						if(plugin.getConfig().getBoolean("DisableQuitMessage") == true)
							p.sendMessage(ChatColor.BLUE+"QuitMessage: "+ChatColor.RED+"Off");
						if(plugin.getConfig().getBoolean("DisableQuitMessage") == false)
							p.sendMessage(ChatColor.BLUE+"QuitMessage: "+ChatColor.GREEN+"On");
						if(plugin.getConfig().getBoolean("DisableKickMessage") == true)
							p.sendMessage(ChatColor.BLUE+"KickMessage: "+ChatColor.RED+"Off");
						if(plugin.getConfig().getBoolean("DisableKickMessage") == false)
							p.sendMessage(ChatColor.BLUE+"KickMessage: "+ChatColor.GREEN+"On");
						return true;
					}
				}
				else if(args.length == 2 && args[0].equalsIgnoreCase("toggle")){
					// Each toggle reads the switch, writes its opposite and saves; an unknown
					// letter such as "x" matches none of the three blocks and falls through to
					// return false.
					if(args[1].equalsIgnoreCase("j")){
						if(plugin.getConfig().getBoolean("DisableJoinMessage") == true){
							plugin.getConfig().set("DisableJoinMessage", false);
							plugin.saveConfig();
							p.sendMessage(prefix + ChatColor.GREEN + "Global join message activated.");
							return true;
						}
						else if(plugin.getConfig().getBoolean("DisableJoinMessage") == false){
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
						else if(plugin.getConfig().getBoolean("DisableQuitMessage") == false){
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
						else if(plugin.getConfig().getBoolean("DisableKickMessage") == false){
							plugin.getConfig().set("DisableKickMessage", true);
							plugin.saveConfig();
							p.sendMessage(prefix + ChatColor.RED + "Global kick message deactivated.");
							return true;
						}
					}
				}
				else if(args.length >= 3 && args[0].equalsIgnoreCase("set")){
					if(args[1].equalsIgnoreCase("j")){
						StringBuilder msg = new StringBuilder();
						if(args.length >= 3) {
						    msg.append(args[2]);
						    // Rejoins the words split by the command parser, placing one space
						    // between each pair.
						    for(int i = 3; i < args.length; i++) {
						        msg.append(" ");
						        msg.append(args[i]);
						    }
						    String newmsg = msg.toString();
						    // Colour codes are converted before storing, so the config holds
						    // section signs, and the listener's own "&" replacement then finds
						    // nothing left to convert. "$p" stays literal so the listener can fill
						    // it with the player's display name.
						    newmsg = newmsg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
							p.sendMessage(prefix + "You changed the joinmessage to " + newmsg);
							// In the example above, "§aWelcome $p" is saved under JoinMessage.
							plugin.getConfig().set("JoinMessage", newmsg);
							plugin.saveConfig();
							return true;
						}
					}
					if(args[1].equalsIgnoreCase("q")){
						StringBuilder msg = new StringBuilder();
						if(args.length >= 3) {
						    msg.append(args[2]);
						    for(int i = 3; i < args.length; i++) {
						        msg.append(" ");
						        msg.append(args[i]);
						    }
						    String newmsg = msg.toString();
						    newmsg = newmsg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
							p.sendMessage(prefix + "You changed the quitmessage to " + newmsg);
							plugin.getConfig().set("QuitMessage", newmsg);
							plugin.saveConfig();
							return true;
						}
					}
					if(args[1].equalsIgnoreCase("k")){
						StringBuilder msg = new StringBuilder();
						if(args.length >= 3) {
						    msg.append(args[2]);
						    for(int i = 3; i < args.length; i++) {
						        msg.append(" ");
						        msg.append(args[i]);
						    }
						    String newmsg = msg.toString();
						    newmsg = newmsg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
							p.sendMessage(prefix + "You changed the kickmessage to " + newmsg);
							plugin.getConfig().set("KickMessage", newmsg);
							plugin.saveConfig();
							return true;
						}
					}
				}
			}
		}
		// Reached for non-player senders, a missing permission, or arguments matching no branch.
		return false;
	}

}
