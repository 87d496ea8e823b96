package me.Synodor.StaffChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.Server.OnlinePlayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** Each job of V.3.9 run as a server runs it. Main's mute lists are static, so each test has its own players. */
public class StaffChatTest {
	/**
	 * The line that OnlinePlayer.playSound records, so a normal chat delivery is the text followed
	 * by this entry.
	 */
	static final String SOUND = "sound ENTITY_EXPERIENCE_ORB_PICKUP";
	/**
	 * The refusal text as players see it, with § codes; the config file keeps it with & codes, as
	 * the first test shows.
	 */
	static final String NO_PERMS = "§cYou don't have permission to use this command!";

	/**
	 * A fresh root for every test, so the config.yml written on enable never carries over into the
	 * next test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;
	File configFile;
	/**
	 * Raw message text of every record on the Minecraft logger, checked for the plugin's enable
	 * and disable lines.
	 */
	final List<String> log = new ArrayList<String>();
	final Handler logHandler = new Handler() {
		public void publish(LogRecord record) {
			// getMessage gives the text before any parameters are filled in, so the assertions
			// compare literal strings.
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};

	@Before
	public void enable() throws Exception {
		// Attached before load, because enabling the plugin already logs the line the first test
		// looks for.
		Logger.getLogger("Minecraft").addHandler(logHandler);
		server = new Server(folder.getRoot(), System.out);
		// load reads plugin.yml from the test class path, builds the main class and calls
		// onEnable, which writes the config.
		server.load(getClass().getClassLoader());
		// The data folder is plugins/ plus the name declared in plugin.yml.
		configFile = new File(folder.getRoot(), "plugins/StaffChat-Small/config.yml");
	}

	@After
	public void stop() {
		server.stop();
		// Loggers are global, so without removal the handler would keep filling the list of every
		// earlier test instance.
		Logger.getLogger("Minecraft").removeHandler(logHandler);
	}

	/** What the player received from the command, then forgets it. */
	List<String> type(OnlinePlayer player, String line) {
		// dispatch runs the executor at once, so everything the command sends has arrived by the
		// time take runs.
		server.dispatch(player, line);
		return take(player);
	}

	static List<String> take(OnlinePlayer player) {
		// The list is copied before clearing, so the returned list stays intact when the player's
		// own list is emptied.
		List<String> received = new ArrayList<String>(player.received);
		player.received.clear();
		return received;
	}

	static List<String> chat(String line) {
		return Arrays.asList(line, SOUND);
	}

	Map<?, ?> readConfig() throws Exception {
		try (InputStream in = new FileInputStream(configFile)) {
			return new Yaml().load(in);
		}
	}

	@Test
	public void enableWritesEveryDefaultAndDisableSaves() throws Exception {
		// Reads the file that onEnable wrote, before any command has run.
		Map<?, ?> config = readConfig();
		for (String key : new String[] { "Staff", "Helper", "Admin", "Moderator", "All", "NoPerms", "Reload", "Mute",
				"Unmute", "Already_Muted", "Not_Muted", "Mute_Everything", "Unmute_Everything", "Already_Muted_Everything",
				"Not_Muted_Everything", "Mute_Sound", "Unmute_Sound", "Already_Muted_Sound", "Not_Muted_Sound", "Muted",
				"Muted_Everything" }) {
			assertTrue(key, config.get(key) instanceof String);
		}
		// The sound setting comes back as a nested section holding enabled = true, not as a flat
		// key.
		assertEquals(Collections.singletonMap("enabled", true), config.get("Sound_On_Message"));
		assertTrue(log.contains("[StaffChat-Small] Enabled!"));

		// Deleting the file first proves that disabling writes it again; the NoPerms value read
		// back still uses & codes.
		assertTrue(configFile.delete());
		// The @After stop then disables nothing, because stop clears the server's plugin list.
		server.stop();
		assertTrue(log.contains("[StaffChat-Small] Disabled"));
		assertEquals("&cYou don't have permission to use this command!", readConfig().get("NoPerms"));
	}

	@Test
	public void staffChatReachesStaffWithSound() {
		OnlinePlayer ann = server.join("ann", false, "StaffChat.Staff");
		OnlinePlayer ben = server.join("ben", false, "staffchat.staff");
		OnlinePlayer cid = server.join("cid", false);

		// The sender gets their own message and sound too; &c in the text becomes §c.
		assertEquals(chat("§8[§fStaffChat§8] §b§lann§8:§f hello §cthere"), type(ann, "/staff hello &cthere"));
		assertEquals(chat("§8[§fStaffChat§8] §b§lann§8:§f hello §cthere"), take(ben));
		assertEquals(chat("§8[§fStaffChat§8] §b§lben§8:§f hi"), type(ben, "/S hi"));
		assertEquals(chat("§8[§fStaffChat§8] §b§lben§8:§f hi"), take(ann));
		// Read directly rather than through take, since cid lacks the permission and must have
		// received nothing at all.
		assertEquals(Collections.emptyList(), cid.received);

		assertEquals(Arrays.asList(NO_PERMS), type(cid, "/staff hi"));
		assertEquals(Arrays.asList("§cUse /staff (message)"), type(ann, "/staff"));
		// The usage reply goes only to the sender, and ben gets nothing from it.
		assertEquals(Collections.emptyList(), take(ben));
	}

	@Test
	public void mutedPlayerGetsNoStaffChat() {
		OnlinePlayer dan = server.join("dan", false, "StaffChat.Staff");
		OnlinePlayer eve = server.join("eve", false, "StaffChat.Staff");

		assertEquals(Arrays.asList("§aYou have muted the StaffChat!"), type(dan, "/staff mute"));
		assertEquals(Arrays.asList("§cYou have already muted the StaffChat!"), type(dan, "/s mute"));
		assertEquals(chat("§8[§fStaffChat§8] §b§leve§8:§f hi"), type(eve, "/s hi"));
		// While muted, dan receives nothing from others and, as the next assertion shows, cannot
		// send either.
		assertEquals(Collections.emptyList(), take(dan));
		assertEquals(Arrays.asList("§cYou have muted the StaffChat, so you can't say something there! Use /staff unmute to unmute yourself."),
				type(dan, "/staff hi"));
		assertEquals(Collections.emptyList(), take(eve));

		assertEquals(Arrays.asList("§aYou have unmuted the StaffChat!"), type(dan, "/s unmute"));
		assertEquals(Arrays.asList("§cYou haven't muted the StaffChat!"), type(dan, "/staff unmute"));
		// type discards eve's own copy; only dan's delivery matters after the unmute.
		type(eve, "/staff back");
		assertEquals(chat("§8[§fStaffChat§8] §b§leve§8:§f back"), take(dan));
	}

	@Test
	public void helperAdminAndModeratorChats() {
		checkRankChat("Helper", "h", "Helperchat", "§8[§aHelperChat§8] §7%s§8:§f hi");
		checkRankChat("Admin", "a", "AdminChat", "§8[§cAdminChat§8] §4%s§8:§f hi");
		checkRankChat("Moderator", "mod", "ModeratorChat", "§8[§9ModeratorChat§8] §6%s§8:§f hi");
		// Moderator is run twice to cover both of its aliases, mod and m; the alias prefix keeps
		// each run's player names distinct.
		checkRankChat("Moderator", "m", "ModeratorChat", "§8[§9ModeratorChat§8] §6%s§8:§f hi");
	}

	/** One rank's chat: sends with its prefix to its holders only, and mutes and unmutes with its own list. */
	void checkRankChat(String rank, String alias, String mutedName, String line) {
		OnlinePlayer sender = server.join(alias + "-sender", false, "StaffChat." + rank);
		OnlinePlayer reader = server.join(alias + "-reader", false, "StaffChat." + rank);
		// Holds only the Staff permission, to prove that a rank chat does not reach general staff.
		OnlinePlayer staff = server.join(alias + "-staff", false, "StaffChat.Staff");

		// line is a format template; for alias h, %s becomes h-sender.
		assertEquals(chat(String.format(line, sender.getName())), type(sender, "/" + alias + " hi"));
		assertEquals(chat(String.format(line, sender.getName())), take(reader));
		assertEquals(Collections.emptyList(), take(staff));
		// The rank's full name works as a command label, yet still needs that rank's permission.
		assertEquals(Arrays.asList(NO_PERMS), type(staff, "/" + rank + " hi"));
		// The usage text names the lower-cased rank even when the command was typed by its alias,
		// for example "/m" gives "Use /moderator".
		assertEquals(Arrays.asList("§cUse /" + rank.toLowerCase() + " (message)"), type(sender, "/" + alias));

		// Muting by the full name and unmuting by the alias shows that both labels act on the same
		// mute list.
		assertEquals(Arrays.asList("§aYou have muted the " + mutedName + "!"), type(reader, "/" + rank + " mute"));
		type(sender, "/" + alias + " hi");
		assertEquals(Collections.emptyList(), take(reader));
		assertEquals(Arrays.asList("§aYou have unmuted the " + mutedName + "!"), type(reader, "/" + alias + " unmute"));
		type(sender, "/" + rank + " hi");
		assertEquals(chat(String.format(line, sender.getName())), take(reader));
	}

	@Test
	public void allReachesEveryRank() {
		OnlinePlayer fay = server.join("fay", false, "StaffChat.All");
		List<OnlinePlayer> ranks = new ArrayList<OnlinePlayer>();
		for (String rank : new String[] { "Staff", "Helper", "Admin", "Moderator" }) {
			ranks.add(server.join("fay-" + rank, false, "StaffChat." + rank));
		}
		OnlinePlayer guy = server.join("guy", false);

		// fay holds only the All permission, yet the message reaches a holder of each of the four
		// rank permissions.
		assertEquals(chat("§8[§4All§8] §cfay§8:§f hi §call"), type(fay, "/all hi &call"));
		for (OnlinePlayer rank : ranks) {
			assertEquals(chat("§8[§4All§8] §cfay§8:§f hi §call"), take(rank));
		}
		assertEquals(Collections.emptyList(), take(guy));
		assertEquals(Arrays.asList(NO_PERMS), type(guy, "/all hi"));
		assertEquals(Arrays.asList("§cUse /all (message)"), type(fay, "/all"));
	}

	@Test
	public void infoAndHelpPages() {
		OnlinePlayer hal = server.join("hal", false, "StaffChat.Helper");
		OnlinePlayer ivy = server.join("ivy", false);

		// The info page is four lines, the second one empty, and needs some StaffChat permission:
		// hal has Helper, while ivy has none.
		assertEquals(Arrays.asList("§lStaffChat-Small V.3.9", "", "§8[§fStaffChat§8]§b Made by: Jorvik Dale",
				"§8[§fStaffChat§8]§b Use '/StaffChat help' for all commands"), type(hal, "/staffchat"));
		List<String> first = type(hal, "/staffchat help");
		// The first help page is ten lines, and a bare "help" equals "help 1".
		assertEquals(10, first.size());
		assertEquals(first, type(hal, "/StaffChat help 1"));
		for (int page = 1; page <= 4; page++) {
			assertEquals("§8---- §fStaffChat-Small Help§8 -- §fPage §b" + page + "§f/§b4§8 ----",
					type(hal, "/staffchat help " + page).get(0));
		}
		// There are four pages, so page 5 falls back to the usage line.
		assertEquals(Arrays.asList("§cUse /staffchat help"), type(hal, "/staffchat help 5"));
		assertEquals(Arrays.asList(NO_PERMS), type(ivy, "/staffchat"));
	}

	@Test
	public void muteAllChats() {
		// Both hold two rank permissions, so a single mute-all has to silence both channels.
		OnlinePlayer jay = server.join("jay", false, "StaffChat.Staff", "StaffChat.Helper");
		OnlinePlayer kim = server.join("kim", false, "StaffChat.Staff", "StaffChat.Helper");

		assertEquals(Arrays.asList("§aYou have muted all chats!"), type(jay, "/staffchat mute"));
		assertEquals(Arrays.asList("§cYou have already muted all chats!"), type(jay, "/staffchat mute"));
		type(kim, "/staff hi");
		type(kim, "/helper hi");
		assertEquals(Collections.emptyList(), take(jay));
		// Muting everything also blocks sending, and the refusal points to /staffchat unmute.
		assertEquals(Arrays.asList("§cYou have muted all the chats, so you can't say something here! Use /staffchat unmute to unmute yourself"),
				type(jay, "/helper hi"));

		assertEquals(Arrays.asList("§aYou have unmuted all chats!"), type(jay, "/staffchat unmute"));
		assertEquals(Arrays.asList("§cYou haven't muted all chats!"), type(jay, "/staffchat unmute"));
		type(kim, "/staff hi");
		assertEquals(chat("§8[§fStaffChat§8] §b§lkim§8:§f hi"), take(jay));
	}

	@Test
	public void muteTheSound() {
		OnlinePlayer lou = server.join("lou", false, "StaffChat.Admin");
		OnlinePlayer max = server.join("max", false, "StaffChat.Admin");

		assertEquals(Arrays.asList("§aYou have muted the sound!"), type(lou, "/staffchat mutesound"));
		assertEquals(Arrays.asList("§cYou have already muted the sound!"), type(lou, "/staffchat mutesound"));
		type(max, "/admin hi");
		// Compared without chat(): with the sound muted, the text still arrives, but no sound
		// entry follows it.
		assertEquals(Arrays.asList("§8[§cAdminChat§8] §4max§8:§f hi"), take(lou));

		assertEquals(Arrays.asList("§aYou have unmuted the sound!"), type(lou, "/staffchat unmutesound"));
		assertEquals(Arrays.asList("§cYou haven't muted the sound!"), type(lou, "/staffchat unmutesound"));
		type(max, "/admin hi");
		assertEquals(chat("§8[§cAdminChat§8] §4max§8:§f hi"), take(lou));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		OnlinePlayer ned = server.join("ned", false, "StaffChat.Staff");
		OnlinePlayer oli = server.join("oli", false);
		@SuppressWarnings("unchecked")
		Map<String, Object> config = (Map<String, Object>) readConfig();
		// After the reload, %player% becomes ned and &e becomes §e, and the text follows after a
		// space: "§e[Team] ned: hi", with none of the default styling left.
		config.put("Staff", "&e[Team] %player%:");
		try (FileWriter writer = new FileWriter(configFile)) {
			new Yaml().dump(config, writer);
		}

		assertEquals(Arrays.asList("§aThe config reloaded succesfully!"), type(ned, "/staffreload"));
		assertEquals(chat("§e[Team] ned: hi"), type(ned, "/staff hi"));
		assertEquals(Arrays.asList("§aThe config reloaded succesfully!"), type(ned, "/srl"));
		// The short alias srl still checks the reload permission, which oli lacks.
		assertEquals(Arrays.asList(NO_PERMS), type(oli, "/srl"));
	}
}
