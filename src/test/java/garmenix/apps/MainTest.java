/*
 * These tests cover main, the patient list, and the screens it opens. They check the empty list,
 * sorting with the inactive mark, accent- and case-insensitive search, and the floating menu and
 * drawer items. They also check Back confirmation, the help pages, the tablet layout, the
 * first-run schema upgrade of an older database, and the action bar menu. withPatients() seeds two
 * patients after startApp has created the database. It then launches a fresh main so that the list
 * reads them.
 */
package garmenix.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

public class MainTest extends AppTest {
	private main withPatients() throws Exception {
		startApp();
		// Zélia is active and has an hour; Ágata is inactive and has none. NmClienteS holds the
		// name in upper case without accents.
		sql("INSERT INTO TbCliente (CdCliente, NmCliente, NmClienteS, DtNascime, HrNascime, TpStatus) VALUES (1, 'Zélia Souza', 'ZELIA SOUZA', '1980-05-20', '08:30', 'A')");
		sql("INSERT INTO TbCliente (CdCliente, NmCliente, NmClienteS, DtNascime, TpStatus) VALUES (2, 'Ágata Lima', 'AGATA LIMA', '1975-01-02', 'I')");
		return launch(main.class, new Intent(RuntimeEnvironment.getApplication(), main.class));
	}

	@Test
	public void startShowsEmptyPatientList() throws Exception {
		main m = startApp();
		assertTrue(String.valueOf(m.getActionBar().getTitle()).startsWith("Pacientes"));
		assertTrue(texts(m._clv1._asview().getObject()).contains("Nenhum Paciente encontrado"));
	}

	@Test
	public void listsPatientsByNameWithInactiveMark() throws Exception {
		main m = withPatients();
		List<String> rows = texts(m._clv1._asview().getObject());
		// Rows are ordered by name, so Ágata comes before Zélia; an inactive patient gets
		// "***inativo***", and a row without an hour has no "Hora:" part.
		int agata = rows.indexOf("Ágata Lima ***inativo***\nNascimento: 02/01/1975");
		int zelia = rows.indexOf("Zélia Souza\nNascimento: 20/05/1980 Hora: 08:30");
		assertTrue(rows.toString(), agata >= 0 && zelia > agata);
	}

	@Test
	public void searchIgnoresAccentsAndCase() throws Exception {
		main m = withPatients();
		EditText busca = m._tbbusca.getEditText().getObject();
		// Typing "zel" narrows the list to Zélia; emptying the field brings back the full list,
		// including Ágata.
		busca.setText("zel");
		idle();
		List<String> rows = texts(m._clv1._asview().getObject());
		assertTrue(rows.toString(), rows.get(rows.size() - 1).startsWith("Zélia"));
		assertNull(find(m._clv1._asview().getObject(), "Ágata Lima ***inativo***\nNascimento: 02/01/1975"));
		busca.setText("");
		idle();
		assertNotNull(find(m._clv1._asview().getObject(), "Ágata Lima ***inativo***\nNascimento: 02/01/1975"));
	}

	@Test
	public void tappingPatientOpensTreatments() throws Exception {
		main m = withPatients();
		tap(m._clv1._asview().getObject(), "Zélia Souza\nNascimento: 20/05/1980 Hora: 08:30");
		assertEquals(listaaval.class.getName(), started().getComponent().getClassName());
		// Tapping a row leaves the patient's CdCliente under CDCLIENTE for listaaval to read.
		assertEquals("1", String.valueOf(starter._keyvaluestore._get("CDCLIENTE")));
	}

	@Test
	public void floatingMenuOpensScreens() throws Exception {
		main m = startApp();
		tap(m.getWindow().getDecorView(), "Consultar Recibos");
		assertEquals(listapagos.class.getName(), started().getComponent().getClassName());
		tap(m.getWindow().getDecorView(), "Consultar Movimentos");
		assertEquals(listamovim.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		tap(m.getWindow().getDecorView(), "Incluir Paciente");
		assertEquals(cliente.class.getName(), started().getComponent().getClassName());
		// Opening the form from main records "Main" as the screen to return to.
		assertEquals("Main", starter._keyvaluestore._get("NMTELAANT"));
	}

	@Test
	public void drawerItems() throws Exception {
		main m = startApp();
		// The drawer is opened again before each item, and each item's started activity is read
		// before the next tap.
		m._drawer.OpenDrawer();
		tap(m.getWindow().getDecorView(), "Agenda");
		Intent agenda = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, agenda.getAction());
		// Agenda hands off to the calendar through a VIEW intent on a time content URI.
		assertTrue(agenda.getDataString().startsWith("content://com.android.calendar/time/"));
		m._drawer.OpenDrawer();
		tap(m.getWindow().getDecorView(), "Novo Paciente");
		assertEquals(cliente.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		m._drawer.OpenDrawer();
		tap(m.getWindow().getDecorView(), "Florais-Ajuda");
		assertEquals(ajuda.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		main m = startApp();
		// Keys other than Back are not handled, so onKeyDown returns false.
		assertFalse(m.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// No on the exit dialog keeps main open; Yes on the next Back finishes it.
		answer(DialogInterface.BUTTON_NEGATIVE);
		idle();
		assertEquals("CONFIRMA PARA SAIR DO SITEMA?", lastMessage());
		assertFalse(m.isFinishing());
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_POSITIVE);
		idle();
		assertTrue(m.isFinishing());
	}

	@Test
	public void helpShowsItsPagesAndBackReturns() throws Exception {
		main m = startApp();
		m._drawer.OpenDrawer();
		tap(m.getWindow().getDecorView(), "Florais-Ajuda");
		ajuda a = next(ajuda.class);
		// Finding the first and the tenth page title shows that all help pages are built.
		assertNotNull(find(a.getWindow().getDecorView(), "Ajuda - página 0"));
		assertNotNull(find(a.getWindow().getDecorView(), "Ajuda - página 9"));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(a.isFinishing());
		assertEquals(main.class.getName(), started().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void tabletUsesItsLayoutsAndBottomMenu() throws Exception {
		main m = startApp();
		// Under xlarge-land, the device type is "T" and the list, bottom panel and Menu button
		// come from the tablet layouts.
		assertEquals("T", glb._getdevicetype(main.processBA));
		assertTrue(texts(m._clv1._asview().getObject()).contains("Nenhum Paciente encontrado"));
		assertTrue(m._menu._pnbottom.getVisible());
		tap(m._menu._pnbottom.getObject(), "Menu");
		assertTrue(m._drawer.IsDrawerOpen());
	}

	@Test
	public void firstRunAddsNmClienteSAndKeepsData() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sisac.sql");
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(f, null);
		db.execSQL("CREATE TABLE TbCliente (CdCliente INTEGER PRIMARY KEY, NmCliente TEXT, DtNascime TEXT, HrNascime TEXT, TpStatus TEXT)");
		db.execSQL("INSERT INTO TbCliente VALUES (1, 'Zélia Souza', '1980-05-20', NULL, 'A')");
		db.execSQL("CREATE TABLE TbPagame (CdPagame INTEGER PRIMARY KEY, NoRecibo INTEGER)");
		db.execSQL("INSERT INTO TbPagame VALUES (1, 7)");
		db.close();
		main m = startApp();
		// The upgrade fills NmClienteS from the name in upper case without accents, so "Zélia
		// Souza" becomes "ZELIA SOUZA".
		assertEquals("ZELIA SOUZA", query("SELECT NmClienteS FROM TbCliente WHERE CdCliente = 1"));
		assertEquals("7", query("SELECT NoRecibo FROM TbPagame"));
		// The existing receipt keeps its number, and the added VlPagame column is NULL.
		assertNull(query("SELECT VlPagame FROM TbPagame"));
		assertNotNull(find(m._clv1._asview().getObject(), "Zélia Souza\nNascimento: 20/05/1980"));
	}

	@Test
	public void actionBarMenuTogglesDrawerAndSairCloses() throws Exception {
		main m = startApp();
		// RoboMenu lets the items that onCreateOptionsMenu adds be found by title and clicked.
		org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(m);
		m.onCreateOptionsMenu(menu);
		((org.robolectric.fakes.RoboMenuItem) menu.findMenuItem("Menu")).click();
		idle();
		assertTrue(m._drawer.IsDrawerOpen());
		((org.robolectric.fakes.RoboMenuItem) menu.findMenuItem("Sair")).click();
		idle();
		assertTrue(m.isFinishing());
	}
}
