/*
 * Loads the MessageControl plug-in into a StandInServer over a temporary folder and checks, test
 * by test, what it broadcasts, sends to players and writes to plugins/MessageControl/config.yml.
 * Every server line reaches the shared out list through the out::add sink, tagged "[broadcast]" or
 * "[to <name>]". expect matches that list in order and then empties it. start runs before each
 * test, and the startup test calls it a second time so that a second load reads the file the first
 * one wrote. Commands run as the admin player, who holds mc.admin.
 */
package de.jalladex.messagecontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Part 001 as the server loads it from plugin.yml; each test reads what was broadcast, sent and saved. */
class MessageControlTest {
	/**
	 * This is the prefix the plug-in puts before its own replies: white brackets around a gold MC,
	 * built from section-sign colour codes.
	 */
	private static final String MC = "§f[§6MC§f] ";

	@TempDir
	File dir;
	private final List<String> out = new ArrayList<>();
	private StandInServer server;
	private File config;
	private Player admin;

	@BeforeEach
	void start() throws Exception {
		// Each test gets a fresh server; loading reads plugin.yml through the test class loader
		// and saves the default config into dir.
		server = new StandInServer(dir, out::add);
		server.load(getClass().getClassLoader());
		config = new File(dir, "plugins/MessageControl/config.yml");
		admin = server.join("Alex", false, "mc.admin");
		// Drops the admin's own join broadcast so every test starts from an empty output list.
		out.clear();
	}

	/**
	 * Compares the whole output, order included, so an extra or a missing line fails; clearing
	 * afterwards lets a test check its steps batch by batch, and expect() with no lines asserts
	 * that nothing was sent.
	 */
	private void expect(String... lines) {
		assertEquals(List.of(lines), out);
		out.clear();
	}

	private String saved() throws Exception {
		return Files.readString(config.toPath());
	}

	@Test
	void startWritesHeaderAndMissingDefaultsKeepsValuesAndStopUnloads() throws Exception {
		assertTrue(saved().startsWith("# Developed by Jorvak! ColorCode Support! &a - &f, &0 - &9, &k - &o\n"));
		assertTrue(saved().contains("JoinMessage: '&e$p joined the game.'\n"));
		assertTrue(saved().contains("DisableDeathMessage: false\n"));
		// Cuts the file down to a single key, so the next load shows which values are kept and
		// which defaults are written back.
		Files.writeString(config.toPath(), "JoinMessage: '&l$p &Ajoined &z'\n");
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The plug-in's load and unload lines go to standard output, not to out, so they are
		// captured here; the finally block restores the console even when a step throws.
		System.setOut(new PrintStream(printed, true));
		try {
			// This second load over the same folder reads the hand-written file, and the save that
			// follows appends the missing defaults after the kept JoinMessage, as the last
			// assertion checks.
			start();
			server.join("Steve", false);
			server.stop();
		} finally {
			System.setOut(console);
		}
		assertEquals(List.of("[MessageControl] v.1.0 loaded!", "[MessageControl] unloaded!"), printed.toString().lines().toList());
		// &l and &A become section codes with their case kept, while &z is not converted and stays
		// as typed.
		expect("[broadcast] §lSteve §Ajoined &z");
		assertTrue(saved().contains("JoinMessage: '&l$p &Ajoined &z'\nQuitMessage: '&e$p left the game.'\n"));
	}

	@Test
	void joinQuitKickBroadcastAndSilentPermissionsSpareOperators() {
		server.join("Steve", false);
		server.quit("Steve");
		server.join("Steve", false);
		server.kick("Steve");
		// A kick broadcasts the same default text as a quit.
		expect("[broadcast] §eSteve joined the game.", "[broadcast] §eSteve left the game.",
				"[broadcast] §eSteve joined the game.", "[broadcast] §eSteve left the game.");
		// A non-operator holding both silent permissions produces no join or quit line at all.
		server.join("Quiet", false, "mc.silentjoin", "mc.silentquit");
		server.quit("Quiet");
		expect();
		// An operator with the same permissions is still announced, so the silent permissions are
		// not applied to operators.
		server.join("Boss", true, "mc.silentjoin", "mc.silentquit");
		server.quit("Boss");
		expect("[broadcast] §eBoss joined the game.", "[broadcast] §eBoss left the game.");
	}

	@Test
	void deathMessageStaysUnlessSilencedOrSwitchedOff() {
		server.join("Steve", false);
		server.join("Quiet", false, "mc.silentdeath");
		server.join("Boss", true, "mc.silentdeath");
		out.clear();
		server.death("Steve");
		server.death("Quiet");
		server.death("Boss");
		// The death line is the server's own text; only the non-operator holding mc.silentdeath
		// loses it, and the operator keeps it.
		expect("[broadcast] Steve died", "[broadcast] Boss died");
		// Switching death messages off is global: afterwards even a player with no permissions
		// dies without a broadcast, and only the confirmation reaches the admin.
		server.command(admin, "/mc toggle d");
		server.death("Steve");
		expect("[to Alex] " + MC + "§cGlobal death message deactivated.");
	}

	@Test
	void helpListsTheCommands() {
		server.command(admin, "/mc");
		expect("[to Alex] §6[]-----MessageControl-----[]",
				"[to Alex] §e/mc set j/q/k <msg>| Set messages ingame, use $p for the playername.",
				"[to Alex] §e/mc toggle j/q/k/d | Enables/disables global join/quit/kick/death messages.",
				"[to Alex] §e/mc reload | Reloads the config.",
				"[to Alex] §e/mc print | Prints out the current messages.");
	}

	@Test
	void reloadReadsAHandEdit() throws Exception {
		// String.replace swaps every match, so KickMessage, which shares the default text, becomes
		// '&9Bye $p' along with QuitMessage.
		Files.writeString(config.toPath(), saved().replace("'&e$p left the game.'", "'&9Bye $p'"));
		server.command(admin, "/mc reload");
		// The quit uses the edited text, which shows that reload re-read the file.
		server.quit("Alex");
		expect("[to Alex] " + MC + "§eConfig reloaded.", "[broadcast] §9Bye Alex");
	}

	@Test
	void printShowsMessagesAndSwitches() {
		// Only the kick switch is flipped, so print shows it Off and the other three On; the
		// toggle confirmation is cleared first.
		server.command(admin, "/mc toggle k");
		out.clear();
		server.command(admin, "/mc print");
		expect("[to Alex] " + MC + "§6Configuration", "[to Alex] §6JoinMessage: §e$p joined the game.",
				"[to Alex] §6QuitMessage: §e$p left the game.", "[to Alex] §6KickMessage: §e$p left the game.",
				"[to Alex] §9JoinMessage: §aOn", "[to Alex] §9QuitMessage: §aOn",
				"[to Alex] §9KickMessage: §cOff", "[to Alex] §9DeathMessage: §aOn");
	}

	@Test
	void toggleFlipsSavesAndSurvivesReload() throws Exception {
		server.command(admin, "/mc toggle j");
		// The toggle is saved at once: the file holds DisableJoinMessage: true before any reload.
		assertTrue(saved().contains("DisableJoinMessage: true\n"));
		server.command(admin, "/mc reload");
		// Neither this join nor the quit below is broadcast: the join switch survived the reload,
		// and the quit switch is off by then.
		server.join("Steve", false);
		server.command(admin, "/mc toggle q");
		server.quit("Steve");
		// The letter matches regardless of case, so J turns join back on; x is not a switch, and
		// the executor's usage line is sent.
		server.command(admin, "/mc toggle J");
		server.command(admin, "/mc toggle x");
		expect("[to Alex] " + MC + "§cGlobal join message deactivated.", "[to Alex] " + MC + "§eConfig reloaded.",
				"[to Alex] " + MC + "§cGlobal quit message deactivated.",
				"[to Alex] " + MC + "§aGlobal join message activated.", "[to Alex] /mc");
		assertTrue(saved().contains("DisableJoinMessage: false\n"));
		server.command(admin, "/mc toggle k");
		// With kick switched off, the kick adds no broadcast after the confirmation.
		server.kick("Alex");
		expect("[to Alex] " + MC + "§cGlobal kick message deactivated.");
	}

	@Test
	void setStoresSectionCodesAndKeepsThePlaceholder() throws Exception {
		// In the stored text the double space before "is" comes out as one, &a and &L become
		// section codes, &z stays, and $p is kept for the join to fill in.
		server.command(admin, "/mc set j &a$p  is &Lhere &z");
		// set with no message is answered with the usage line.
		server.command(admin, "/mc set k");
		// The stored value is dumped without quotes because it no longer starts with &, which YAML
		// would read as an anchor marker.
		assertTrue(saved().contains("JoinMessage: §a$p is §Lhere &z\n"));
		server.join("Steve", false);
		expect("[to Alex] " + MC + "You changed the joinmessage to §a$p is §Lhere &z", "[to Alex] /mc",
				"[broadcast] §aSteve is §Lhere &z");
	}

	@Test
	void consoleWrongArgumentsAndMissingPermissionAreRefused() {
		// The console is refused with the bare usage line, logged without a [to] tag.
		server.command(server.console, "/mc");
		// print with an extra argument falls back to the same usage line.
		server.command(admin, "/mc print all");
		// A player holding only mc.reload lacks the command's permission and gets the plug-in's
		// red No permission message.
		server.command(server.join("Steve", false, "mc.reload"), "/mc");
		expect("/mc", "[to Alex] /mc", "[broadcast] §eSteve joined the game.", "[to Steve] " + MC + "§cNo permission!");
	}
}
