/*
 * These tests drive backup and restore of the patient database through main's drawer. The drive is
 * a temporary folder named by the system property googledrive.folder. drive() creates the folder
 * and sets the property, and noDrive() clears both after each test, so no test sees another's
 * backup. Each test seeds rows with sql and gives dialog answers around the taps that raise those
 * dialogs. It then checks the last message, the files written, and the list of the main that is
 * started again. A test that never calls drive() leaves the property unset.
 */
package garmenix.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class BackupTest extends AppTest {
	/**
	 * Null until drive() runs; noDrive() checks it so that tests without a drive skip the cleanup.
	 */
	private File folder;

	@After
	public void noDrive() {
		System.clearProperty("googledrive.folder");
		if (folder != null) {
			// The files go first, because File.delete removes a directory only when it is empty.
			for (File f : folder.listFiles())
				f.delete();
			folder.delete();
		}
	}

	private File drive() throws Exception {
		// createTempDirectory gives each test a folder of its own, so a backup from one test is
		// never found by the next.
		folder = Files.createTempDirectory("drive").toFile();
		System.setProperty("googledrive.folder", folder.getPath());
		return folder;
	}

	/** Leaves the patient form as a user does, by Back and Sim, for main. */
	private static main leave(cliente c) {
		// Back on cliente asks for confirmation; the positive answer confirms it, and idle lets
		// cliente finish and main start before next picks main up.
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_POSITIVE);
		idle();
		return next(main.class);
	}

	private static void drawer(main m, String item) {
		// The drawer is opened first so that its item views can be found and tapped by text.
		m._drawer.OpenDrawer();
		tap(m.getWindow().getDecorView(), item);
	}

	/**
	 * Full round trip: back up one patient, delete every patient, restore, and expect the patient
	 * back in a freshly started main.
	 */
	@Test
	public void backupThenRestoreBringsBackThePatients() throws Exception {
		File d = drive();
		main m = startApp();
		// Stored as ISO 1990-03-04; the list row checked at the end shows it as 04/03/1990.
		sql("INSERT INTO TbCliente (CdCliente, NmCliente, NmClienteS, DtNascime, TpStatus) VALUES (1, 'Ana Lima', 'ANA LIMA', '1990-03-04', 'A')");
		answer(DialogInterface.BUTTON_POSITIVE);
		drawer(m, "Backup");
		assertEquals("Backup efetuado;", lastMessage());
		// The backup lands in the drive folder as GarmeNix.bkp; a length above zero shows that
		// content was written, not just an empty file.
		assertTrue(new File(d, "GarmeNix.bkp").length() > 0);

		sql("DELETE FROM TbCliente");
		answer(DialogInterface.BUTTON_POSITIVE);
		// Three positive answers, one for each dialog the Restore path raises.
		answer(DialogInterface.BUTTON_POSITIVE);
		answer(DialogInterface.BUTTON_POSITIVE);
		// once the token has come, the download runs while main is created again (a rotation),
		// which runs its globals afresh
		m._drawer.OpenDrawer();
		press(m.getWindow().getDecorView(), "Restore");
		// The download is asynchronous, so main-looper tasks run one at a time until the backup
		// copy appears in the app's files directory.
		while (!new File(m.getFilesDir(), "GarmeNix.bkp").exists())
			shadowOf(Looper.getMainLooper()).runOneTask();
		main._globals();
		idle();
		assertEquals("Restore completo", lastMessage());
		// sisac.res appearing and main finishing together show that the restore put the file in
		// place and restarted the list screen.
		assertTrue(new File(m.getFilesDir(), "sisac.res").exists());
		assertTrue(m.isFinishing());
		main again = next(main.class);
		assertNotNull(find(again._clv1._asview().getObject(), "Ana Lima\nNascimento: 04/03/1990"));
	}

	/**
	 * A patient saved after a restore must go into the restored database, not into a file the
	 * restore replaced.
	 */
	@Test
	public void patientSavedAfterARestoreIsInTheRestoredFile() throws Exception {
		drive();
		main m = startApp();
		sql("INSERT INTO TbCliente (CdCliente, NmCliente, NmClienteS, DtNascime, TpStatus) VALUES (1, 'Ana Lima', 'ANA LIMA', '1990-03-04', 'A')");
		tap(m.getWindow().getDecorView(), "Incluir Paciente");
		// Going into the form and back makes main rebuild its list before the row is tapped.
		m = leave(next(cliente.class));
		tap(m._clv1._asview().getObject(), "Ana Lima\nNascimento: 04/03/1990");
		answer(DialogInterface.BUTTON_POSITIVE);
		listaaval a = next(listaaval.class);
		// Back from the treatments screen returns to main, which is picked up again before the
		// backup.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m = next(main.class);
		answer(DialogInterface.BUTTON_POSITIVE);
		drawer(m, "Backup");
		answer(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE);
		drawer(m, "Restore");
		assertEquals("Restore completo", lastMessage());
		main again = next(main.class);
		tap(again.getWindow().getDecorView(), "Incluir Paciente");
		cliente c = next(cliente.class);
		c._tbnmcliente.setText("maria da silva");
		c._tbdtnascime.setText("20/05/1980");
		c._tbnmcidade.setText("Blumenau");
		c._tbnmestado.setText("SC");
		tap(c.getWindow().getDecorView(), "Salvar");
		// ORDER BY CdCliente DESC picks the newest row; the name typed in lower case is stored
		// with each word capitalised.
		assertEquals("Maria Da Silva", query("SELECT NmCliente FROM TbCliente ORDER BY CdCliente DESC"));
		m = leave(c);
		// A patient saved without an hour still shows the "Hora:" label, with nothing after it.
		tap(m._clv1._asview().getObject(), "Maria Da Silva\nNascimento: 20/05/1980 Hora:");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Maria Da Silva", String.valueOf(next(listaaval.class).getActionBar().getSubtitle()));
	}

	/**
	 * The backup is edited into an older TbPagame layout of three columns; the restore must bring
	 * the table back to the full column list.
	 */
	@Test
	public void restoreOfAnOldBackupRebuildsThePaymentsTable() throws Exception {
		File d = drive();
		main m = startApp();
		answer(DialogInterface.BUTTON_POSITIVE);
		drawer(m, "Backup");
		// The backup is an SQLite file, so it can be opened and altered in place before the
		// restore reads it.
		android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openDatabase(
				new File(d, "GarmeNix.bkp").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
		old.execSQL("DROP TABLE TbPagame");
		old.execSQL("CREATE TABLE TbPagame (NoRecibo INTEGER, CdCliente INTEGER, VlPagame REAL)");
		old.close();
		answer(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE);
		drawer(m, "Restore");
		assertEquals("Restore completo", lastMessage());
		assertEquals("CdPagame,NoRecibo,CdCliente,CdFicha,NmFavore,NoCPFFav,TpRecCcpf,VlPagame,DtPagame,DtEmiRec,TpCancel,DtCancel",
				query("SELECT group_concat(name) FROM pragma_table_info('TbPagame')"));
	}

	/**
	 * With a drive folder but no backup in it, Restore must neither finish main nor touch the
	 * stored patient.
	 */
	@Test
	public void restoreWithNoBackupInTheDriveKeepsTheData() throws Exception {
		drive();
		main m = startApp();
		sql("INSERT INTO TbCliente (CdCliente, NmCliente, NmClienteS, DtNascime, TpStatus) VALUES (1, 'Ana Lima', 'ANA LIMA', '1990-03-04', 'A')");
		drawer(m, "Restore");
		idle();
		assertFalse(m.isFinishing());
		assertEquals("Ana Lima", query("SELECT NmCliente FROM TbCliente"));
	}

	/**
	 * A backup exists here, so the restore dialog appears; answering it No and then closing the
	 * message must leave the newer row in place.
	 */
	@Test
	public void restoreAnsweredNoKeepsTheData() throws Exception {
		drive();
		main m = startApp();
		answer(DialogInterface.BUTTON_POSITIVE);
		drawer(m, "Backup");
		sql("INSERT INTO TbCliente (CdCliente, NmCliente, NmClienteS, DtNascime, TpStatus) VALUES (1, 'Ana Lima', 'ANA LIMA', '1990-03-04', 'A')");
		// The negative answer refuses the restore; the positive one closes the cancellation
		// message.
		answer(DialogInterface.BUTTON_NEGATIVE);
		answer(DialogInterface.BUTTON_POSITIVE);
		drawer(m, "Restore");
		assertEquals("Restauração cancelada", lastMessage());
		assertEquals("Ana Lima", query("SELECT NmCliente FROM TbCliente"));
	}

	/**
	 * drive() is not called, so the folder property is unset and the backup reports no connection.
	 */
	@Test
	public void unreachableDriveShowsNoConnection() throws Exception {
		main m = startApp();
		answer(DialogInterface.BUTTON_POSITIVE);
		drawer(m, "Backup");
		assertEquals("Sem conexão com a internet", lastMessage());
	}
}
