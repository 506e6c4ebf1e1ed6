/*
 * Runs the Duel plug-in's commands and event handlers end to end against the Server class from the
 * stubs. Each test builds a new server on a temporary folder, loads the compiled plug-in from
 * target/classes and joins A and B, then acts through the server's calls (command, tick, die,
 * quit, hit, hunger, respawn). Results are read from what players were sent, their location text,
 * their 40 inventory slots and the plug-in's lists. Time only moves when a test advances ticks, so
 * every expected delay is an exact tick count.
 */
package fr.fenveno.duel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of the plug-in, played through the stand-in server as its console plays them. */
class DuelTest {
	/**
	 * Location text, as world x y z yaw pitch, where players are expected after a duel under the
	 * default config.
	 */
	static final String LOBBY = "world 0.0 64.0 0.0 0.0 0.0";
	/**
	 * A new folder for each test, so each test's enable writes config.yml afresh.
	 */
	@TempDir
	File dir;
	Server server;
	Main main;
	Player a, b;

	@BeforeEach
	void start() throws Exception {
		// The constructor also sets the static server, so each test replaces the previous test's
		// server.
		server = new Server(dir);
		// Needs the plug-in compiled into target/classes, where plugin.yml names the main class to
		// create.
		main = (Main) server.load(new File("target/classes"));
		a = server.join("A");
		b = server.join("B");
	}

	/**
	 * Both players queue, then 81 ticks run; the countdown test shows the fight starts on exactly
	 * the 81st tick.
	 */
	void duel() {
		server.command("A", "/duel");
		server.command("B", "/duel");
		server.tick(81);
	}

	static String last(Player p) {
		return p.messages.get(p.messages.size() - 1);
	}

	static String at(Player p) {
		return p.getLocation().toString();
	}

	/**
	 * Empty slots print as null, so the text pins each of the 40 slots in order.
	 */
	static String items(Player p) {
		return Arrays.stream(p.getInventory().items).map(String::valueOf).collect(Collectors.joining("|"));
	}

	static boolean empty(Player p) {
		return Arrays.stream(p.getInventory().items).allMatch(Objects::isNull);
	}

	/**
	 * Both last messages must be the same kill line, sent to everyone; only the winner's location
	 * is checked.
	 */
	void assertEnded(Player winner, Player loser) {
		assertTrue(winner.messages.contains("§2GG tu as gagné !"));
		String bravo = "§cBravo §2à §3" + winner.getName() + "§2 pour avoir tué : §3" + loser.getName();
		assertEquals(List.of(bravo, bravo), List.of(last(winner), last(loser)));
		assertEquals(LOBBY, at(winner));
		assertTrue(empty(winner) && empty(loser) && main.v.enjeu.isEmpty() && main.a.isLibre);
	}

	@Test
	void enableWritesTheConfig() throws Exception {
		assertEquals(new String(Main.class.getResourceAsStream("/config.yml").readAllBytes(), "UTF-8"),
				Files.readString(new File(dir, "plugins/Duel/config.yml").toPath()));
	}

	@Test
	void duelJoinsThenLeavesWaitingList() {
		server.command("A", "/duel");
		assertEquals("§2Vous avez rejoint la liste d'attente !", last(a));
		assertEquals(List.of("A"), main.v.enattente);
		server.command("A", "/duel");
		assertEquals("§cVous avez quitté la liste d'attente", last(a));
		assertTrue(main.v.enattente.isEmpty());
	}

	@Test
	void fighterDuelGetsTheErrorAlone() {
		duel();
		int before = a.messages.size();
		server.command("A", "/duel");
		// Exactly one message, the error, may follow the second /duel.
		assertEquals(List.of("§cErreur : tu es déjà en parti !"), a.messages.subList(before, a.messages.size()));
		assertTrue(main.v.enattente.isEmpty());
	}

	@Test
	void pairCountsDownEachSecondThenFightsWithTheKit() {
		server.command("A", "/duel");
		server.command("B", "/duel");
		// Count messages arrive at ticks 1, 21, 41 and 61, showing 4, 3, 2 and 1.
		for (int s = 4; s > 0; s--) {
			server.tick(s == 4 ? 1 : 20);
			assertEquals("§2La partie commence dans : §3" + s, last(b));
		}
		// Spoil health, hunger and game mode during the countdown, to check that the start resets
		// them.
		a.setHealth(5);
		b.setFoodLevel(3);
		a.setGameMode(null);
		server.tick(19);
		assertTrue(main.v.enjeu.isEmpty());
		server.tick(1);
		assertEquals("§2La partie commence, §3Bonne chance", last(a));
		assertEquals(List.of("A", "B"), main.v.enjeu);
		// A goes to the first arena point and B to the second, and they face each other along x.
		assertEquals("world 10.0 64.0 0.0 90.0 0.0|world -10.0 64.0 0.0 -90.0 0.0", at(a) + "|" + at(b));
		// Five items plus 31 copies of one potion fill slots 0 to 35, then boots to helmet fill 36
		// to 39.
		String kit = "DIAMOND_SWORD x1 {DAMAGE_ALL=3, FIRE_ASPECT=2}|ENDER_PEARL x16|POTION x1 [FIRE_RESISTANCE level 1 9600t]|"
				+ "POTION x1 [SPEED level 2 9600t]|COOKED_CHICKEN x64|" + "POTION x1:16421|".repeat(31)
				+ "DIAMOND_BOOTS x1 {PROTECTION_ENVIRONMENTAL=2, PROTECTION_FALL=4}|DIAMOND_LEGGINGS x1 {PROTECTION_ENVIRONMENTAL=2}|"
				+ "DIAMOND_CHESTPLATE x1 {PROTECTION_ENVIRONMENTAL=2}|DIAMOND_HELMET x1 {PROTECTION_ENVIRONMENTAL=2}";
		for (Player p : List.of(a, b)) {
			assertEquals(kit, items(p));
			assertTrue(p.gameMode == GameMode.SURVIVAL && p.health == 20 && p.foodLevel == 20);
		}
	}

	@Test
	void pairFormedDuringCountdownWaitsForTheArena() {
		Player c = server.join("C");
		server.join("D");
		server.command("A", "/duel");
		server.command("B", "/duel");
		// C and D queue one tick into the countdown of A and B.
		server.tick(1);
		server.command("C", "/duel");
		server.command("D", "/duel");
		// 300 ticks pass without C or D starting while A and B hold the arena.
		server.tick(300);
		assertTrue(c.messages.stream().noneMatch(m -> m.contains("commence")));
		server.die("B", "A");
		// 120 ticks after the kill are enough for the waiting pair to start.
		server.tick(120);
		assertEquals(List.of("C", "D"), main.v.enjeu);
	}

	@Test
	void timeoutSendsBothToTheLobby() {
		duel();
		// 3499 ticks into the fight it still runs; the 3500th tick ends it.
		server.tick(3499);
		assertEquals(List.of("A", "B"), main.v.enjeu);
		server.tick(1);
		assertEquals("§cErreur: vous avez été trop long !", last(b));
		assertEquals(LOBBY + LOBBY, at(a) + at(b));
		assertTrue(empty(a) && empty(b) && main.v.enjeu.isEmpty() && main.a.isLibre);
	}

	@Test
	void killEndsTheDuelAndItsTimeout() {
		Player c = server.join("C");
		duel();
		server.die("B", "A");
		assertEnded(a, b);
		duel();
		// The kill comes 81 ticks before this duel's timeout; the 3500 ticks after it would reach
		// that timeout if it were still scheduled.
		server.tick(3419);
		assertEquals(List.of("A", "B"), main.v.enjeu);
		server.die("B", "A");
		server.tick(3500);
		// C only gets messages sent to everyone, so A cannot have been sent anything of its own
		// since, such as a timeout error.
		assertEquals(last(a), last(c));
	}

	@Test
	void deathWithoutKillerGivesTheOtherTheWin() {
		server.join("C");
		duel();
		server.die("C", null);
		assertEquals(List.of("A", "B"), main.v.enjeu);
		server.die("A", null);
		assertEnded(b, a);
	}

	@Test
	void respawnGoesToTheLobby() {
		duel();
		server.die("B", "A");
		// Changed after the death, so the respawn must read the lobby from the config at the
		// moment it happens.
		main.getConfig().set("spawn.y", 70);
		server.respawn("B");
		assertEquals("world 0.0 70.0 0.0 0.0 0.0", at(b));
		assertTrue(b.messages.containsAll(List.of("§cDommage tu as perdu la partie !", "§3/duel §cafin de participer à un 1v1")));
	}

	@Test
	void joinGreetsAndResets() {
		duel();
		// The server keeps the same Player across reconnections, so its spoilt state would carry
		// over unless join resets it.
		server.quit("A");
		a.setGameMode(null);
		a.setHealth(5);
		a.setFoodLevel(3);
		server.join("A");
		assertEquals("§3A§2 a rejoint le Lobby", last(b));
		assertEquals("§3/duel §2afin de t'inscrire a un combat 1v1", last(a));
		assertTrue(a.gameMode == GameMode.SURVIVAL && a.health == 20 && a.foodLevel == 20);
		assertTrue(empty(a));
	}

	@Test
	void quitLeavesTheListAndEndsTheDuel() {
		server.join("C");
		server.command("C", "/duel");
		server.quit("C");
		assertTrue(main.v.enattente.isEmpty());
		duel();
		server.quit("B");
		// The plug-in's notice comes first because the server broadcasts the quit message only
		// after the handlers have run.
		assertEquals(List.of("§cVotre adversaire a quitté la partie !", "§3B§c a quitté le Lobby"),
				a.messages.subList(a.messages.size() - 2, a.messages.size()));
		assertEquals(LOBBY, at(a));
		assertTrue(empty(a) && main.v.enjeu.isEmpty() && main.a.isLibre);
	}

	@Test
	void hungerOnlyInADuel() {
		// true means the food change was cancelled.
		assertTrue(server.hunger("A"));
		duel();
		assertFalse(server.hunger("A"));
	}

	@Test
	void hitsOnlyBetweenFighters() {
		server.join("C");
		// true means the hit was cancelled.
		assertTrue(server.hit("A", "B"));
		assertEquals("§cTu veux frapper ? §2Fais §3/duel §2afin de t'inscrire dans un combat 1v1", last(a));
		duel();
		assertFalse(server.hit("A", "B"));
		assertTrue(server.hit("A", "C"));
		// From here any output fails the test, including a handler error that the plugin manager
		// logs.
		server.out = line -> fail(line);
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(new ArmorStand(), a));
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(a, new ArmorStand()));
	}

	@Test
	void opsSaveSpawnPointsCutTowardZero() throws Exception {
		File file = new File(dir, "plugins/Duel/config.yml");
		List<String> labels = List.of("spawnspawn", "spawnone", "spawntwo"), names = List.of("Lobby", "SpawnOne", "SpawnTwo");
		a.op = true;
		for (int i = 0; i < 3; i++) {
			// The lobby is saved under spawn, and the arena points under their command label.
			String label = labels.get(i), key = i == 0 ? "spawn" : label, before = Files.readString(file.toPath());
			server.command("B", "/" + label);
			assertEquals(before, Files.readString(file.toPath()));
			// x is -3.7, -13.7 and -23.7; the saved -3, -13 and -23 show cutting toward zero,
			// where flooring would give -4.
			a.teleport(new Location(server.getWorld("world"), -3.7 - 10 * i, 70.2, 5.9, 93.6f, -12.5f));
			server.command("A", "/" + label);
			assertEquals("Spawn " + names.get(i) + " correctement défini", last(a));
			FileConfiguration saved = new FileConfiguration(file);
			assertEquals((-3 - 10 * i) + " 70 5 world 93.6 -12.5", Stream.of("x", "y", "z", "world", "yaw", "pitch")
					.map(k -> String.valueOf(saved.get(key + "." + k))).collect(Collectors.joining(" ")));
		}
		duel();
		// Teleports show yaw 93.0 and pitch -12.0 although the file holds 93.6 and -12.5.
		assertEquals("world -13.0 70.0 5.0 93.0 -12.0|world -23.0 70.0 5.0 93.0 -12.0", at(a) + "|" + at(b));
		server.die("B", "A");
		assertEquals("world -3.0 70.0 5.0 93.0 -12.0", at(a));
	}

	@Test
	void testLaunchesASmallArmourStand() {
		// Yaw -90 with pitch 0 gives the look direction (1, 0, 0) through Location.getDirection,
		// so the expected velocity is 2 along x.
		a.teleport(new Location(server.getWorld("world"), 1, 64, 1, -90, 0));
		server.command("A", "/test");
		ArmorStand stand = (ArmorStand) server.getWorld("world").entities.get(0);
		assertTrue(stand.small && !stand.basePlate);
		assertEquals(at(a), stand.getLocation().toString());
		assertEquals(2, stand.velocity.x, 1e-9);
		assertEquals(0, stand.velocity.y + stand.velocity.z, 1e-9);
	}
}
