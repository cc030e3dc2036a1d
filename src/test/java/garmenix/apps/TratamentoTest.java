/*
 * Drives the treatments list, the evaluation and session form, and the patient history through
 * Robolectric. It checks titles, rows and the period filter, and what Salvar writes to TbAvalia
 * and TbEvoluc. open seeds one patient plus any SQL given and reaches listaaval through main.
 * Dates are built relative to today with day and date, so rows fall inside or outside the default
 * period of about a year.
 */
package garmenix.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Treatments (listaaval), the treatment and session form (fichafl) and the history (historico). */
public class TratamentoTest extends AppTest {
	/** Starts the app, seeds the patient and the given SQL, and opens the patient's treatments. */
	private listaaval open(String... seed) throws Exception {
		startApp();
		sql("INSERT INTO TbCliente (CdCliente, NmCliente, NmClienteS, DtNascime, TpStatus) VALUES (1, 'Zélia Souza', 'ZELIA SOUZA', '1980-05-20', 'A')");
		for (String s : seed)
			sql(s);
		// With no seed SQL there is no treatment in the period, so fromMain has to answer the
		// message that appears.
		return fromMain(seed.length == 0);
	}

	/** Launches main and taps the patient; with none in the period, answers the message. */
	private listaaval fromMain(boolean empty) throws Exception {
		main m = launch(main.class, new Intent(RuntimeEnvironment.getApplication(), main.class));
		tap(m._clv1._asview().getObject(), "Zélia Souza\nNascimento: 20/05/1980");
		// The answer is set up before next because the message is raised while listaaval opens.
		if (empty)
			answer(DialogInterface.BUTTON_POSITIVE);
		return next(listaaval.class);
	}

	/**
	 * Treatment 1 is ten days old, inactive and has 'Agrimony'. Treatment 2 is two days old and
	 * finished. Treatment 3 is 400 days old, outside the default period.
	 */
	private static final String[] TWO = {
			"INSERT INTO TbAvalia VALUES (1, 1, '" + day(-10, "yyyy-MM-dd") + "', 'false', 'true', 'Agrimony', '')",
			"INSERT INTO TbAvalia VALUES (1, 2, '" + day(-2, "yyyy-MM-dd") + "', 'true', 'false', '', '')",
			"INSERT INTO TbAvalia VALUES (1, 3, '" + day(-400, "yyyy-MM-dd") + "', 'false', 'false', '', '')" };

	/**
	 * Moves today by offset days and formats it; for example, day(-10, "dd/MM/yyyy") is the date
	 * ten days back as the screens print it.
	 */
	private static String day(int offset, String format) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat(format).format(c.getTime());
	}

	/**
	 * Returns year, zero-based month and day, the form that date-picker answers take.
	 */
	private static int[] date(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) };
	}

	/**
	 * Clicks, then idles so a dialog or screen change triggered by the click has happened.
	 */
	private static void click(View v) {
		v.performClick();
		idle();
	}

	private static String cls() {
		return started().getComponent().getClassName();
	}

	@Test
	public void listsTreatmentsOfThePeriodNewestFirst() throws Exception {
		listaaval a = open(TWO);
		assertEquals("Tratamentos do Paciente *** TRIAL ***", String.valueOf(a.getActionBar().getTitle()));
		assertEquals("Zélia Souza", String.valueOf(a.getActionBar().getSubtitle()));
		List<String> t = texts(a._clv1._asview().getObject());
		int two = t.indexOf("Tratamento Nº 2 ***Finalizada***");
		int one = t.indexOf("Tratamento Nº 1");
		// The newest treatment comes first: treatment 2, two days old, is above treatment 1, ten
		// days old.
		assertTrue(t.toString(), two >= 0 && one > two);
		// The row below a treatment's title shows its evaluation date and, for treatment 1, the
		// inactive mark.
		assertEquals("Avaliação: " + day(-10, "dd/MM/yyyy") + " ***Inativa***", t.get(one + 1));
		// The 400-day-old treatment is outside the default period.
		assertFalse(t.contains("Tratamento Nº 3"));
		// no sessions yet: the floating menu has no history entry
		assertNull(find(a.floatingMenu._floatinglist._asview().getObject(), "Histórico do paciente"));
	}

	@Test
	public void noTreatmentInPeriodSaysSo() throws Exception {
		open();
		assertEquals("Nenhum tratamento encontrado para a data selecionada", lastMessage());
	}

	@Test
	public void periodRules() throws Exception {
		listaaval a = open(TWO);
		// An end date 400 days back is before the default start date, so it is refused; the
		// positive answer closes the error.
		answer(date(-400), DialogInterface.BUTTON_POSITIVE);
		click(a._lbdtfinal.getObject());
		assertEquals("Data inicial maior que final", lastMessage());
		// Puts the end date back to today.
		answer(date(0));
		click(a._lbdtfinal.getObject());
		// A start date more than a year back asks for confirmation. With the second button answer
		// negative, the flag stays false and treatment 3 stays hidden.
		answer(date(-500), DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE);
		click(a._lbdtinicio.getObject());
		assertEquals("CONFIRMA A CONSULTA PARA TRATAMENTOS COM MAIS DE UM ANO?", lastMessage());
		assertEquals("false", query("SELECT TpMaiorUmAno FROM TbParame"));
		assertFalse(texts(a._clv1._asview().getObject()).contains("Tratamento Nº 3"));
		// Confirming sets TpMaiorUmAno, lists treatment 3 and saves the new start date in
		// DTINICIAL.
		answer(date(-500), DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE);
		click(a._lbdtinicio.getObject());
		assertEquals("true", query("SELECT TpMaiorUmAno FROM TbParame"));
		assertTrue(texts(a._clv1._asview().getObject()).contains("Tratamento Nº 3"));
		assertEquals(day(-500, "dd/MM/yyyy"), starter._keyvaluestore._get("DTINICIAL"));
	}

	@Test
	public void tappingATreatmentOpensItsSessions() throws Exception {
		listaaval a = open(TWO);
		tap(a._clv1._asview().getObject(), "Tratamento Nº 1");
		assertEquals(listaevol.class.getName(), cls());
		// String.valueOf accepts CDFICHA whether it was stored as a number or as a string.
		assertEquals("1", String.valueOf(starter._keyvaluestore._get("CDFICHA")));
		assertTrue(a.isFinishing());
	}

	@Test
	public void newTreatmentFromFloatingMenu() throws Exception {
		listaaval a = open(TWO);
		tap(a.floatingMenu._floatinglist._asview().getObject(), "Novo Tratamento");
		assertTrue(a.isFinishing());
		fichafl f = next(fichafl.class);
		// Three treatments exist, so the new one is number 4; the form opens with today's date and
		// an empty text.
		assertEquals("Avaliação Tratamento nº4 *** TRIAL ***", String.valueOf(f.getActionBar().getTitle()));
		assertEquals(day(0, "dd/MM/yyyy"), f._tbdtavalia.getText());
		assertEquals("", f._tbdsantecef.getText());
		f._tbdsantecef.setText("Rescue");
		tap(f.getWindow().getDecorView(), "Salvar");
		assertEquals(day(0, "yyyy-MM-dd") + "|false|false|Rescue",
				query("SELECT DtAvalia||'|'||TpFinali||'|'||TpInativ||'|'||DsAnteceF FROM TbAvalia WHERE CdCliente = 1 AND CdFicha = 4"));
		// Saving a new treatment also inserts its first session as CdEvoluc 1, unpaid.
		assertEquals(day(0, "yyyy-MM-dd") + "|false", query("SELECT DtEvoluc||'|'||TpPago FROM TbEvoluc WHERE CdCliente = 1 AND CdFicha = 4 AND CdEvoluc = 1"));
		List<String> t = texts(next(listaaval.class)._clv1._asview().getObject());
		// The new treatment is dated today, so it is listed above treatment 2.
		assertTrue(t.toString(), t.indexOf("Tratamento Nº 4") >= 0 && t.indexOf("Tratamento Nº 4") < t.indexOf("Tratamento Nº 2 ***Finalizada***"));
	}

	@Test
	public void newSessionFromListaevol() throws Exception {
		listaaval a = open(TWO[0], "INSERT INTO TbEvoluc VALUES (1, 1, 1, '" + day(-10, "yyyy-MM-dd") + "', 'false', '', 'false', NULL)",
				"INSERT INTO TbEvoluc VALUES (1, 1, 2, '" + day(-3, "yyyy-MM-dd") + "', 'false', 'Aspen', 'false', NULL)");
		tap(a._clv1._asview().getObject(), "Tratamento Nº 1");
		listaevol e = next(listaevol.class);
		tap(e._fmb._floatinglist._asview().getObject(), "Nova Sessão");
		fichafl f = next(fichafl.class);
		// Treatment 1 has two sessions, so the new one is number 3.
		assertEquals("Evolução Sessão nº3 *** TRIAL ***", String.valueOf(f.getActionBar().getTitle()));
		// The date answer must be set up before the date label is clicked.
		answer(date(-1));
		click(f._lbdtevoluc.getObject());
		assertEquals(day(-1, "dd/MM/yyyy"), f._tbdtevoluc.getText());
		f._tbdsevolucf.setText("Mimulus");
		tap(f.getWindow().getDecorView(), "Salvar");
		assertEquals(day(-1, "yyyy-MM-dd") + "|false|Mimulus|false",
				query("SELECT DtEvoluc||'|'||StInativa||'|'||DsEvolucF||'|'||TpPago FROM TbEvoluc WHERE CdCliente = 1 AND CdFicha = 1 AND CdEvoluc = 3"));
		assertEquals(listaevol.class.getName(), cls());
		assertEquals("1", String.valueOf(starter._keyvaluestore._get("CDFICHA")));
	}

	@Test
	public void openAndSaveEvaluationAndSession() throws Exception {
		listaaval a = open(TWO[0], "INSERT INTO TbEvoluc VALUES (1, 1, 1, '" + day(-10, "yyyy-MM-dd") + "', 'false', '', 'false', NULL)",
				"INSERT INTO TbEvoluc VALUES (1, 1, 2, '" + day(-3, "yyyy-MM-dd") + "', 'false', 'Aspen', 'false', NULL)");
		tap(a._clv1._asview().getObject(), "Tratamento Nº 1");
		listaevol e = next(listaevol.class);
		tap(e._clv1._asview().getObject(), "Início do tratamento 1ª sessão");
		fichafl f = next(fichafl.class);
		assertEquals(day(-10, "dd/MM/yyyy"), f._tbdtavalia.getText());
		// TWO[0] marks treatment 1 inactive, so the form opens with that box checked.
		assertTrue(f._ckinativ.getChecked());
		assertEquals("Agrimony", f._tbdsantecef.getText());
		f._ckfinali.setChecked(true);
		f._tbdshmaf.setText("Olive");
		tap(f.getWindow().getDecorView(), "Salvar");
		// Filtering on CdFicha alone is enough because only one patient is seeded.
		assertEquals("true|Olive", query("SELECT TpFinali||'|'||DsHMAF FROM TbAvalia WHERE CdFicha = 1"));
		e = next(listaevol.class);
		tap(e._clv1._asview().getObject(), "Evolução Sessão Nº 2");
		f = next(fichafl.class);
		assertEquals("Aspen", f._tbdsevolucf.getText());
		f._ckinativa.setChecked(true);
		tap(f.getWindow().getDecorView(), "Salvar");
		// Saving a session keeps its text and sets the inactive flag.
		assertEquals("true|Aspen", query("SELECT StInativa||'|'||DsEvolucF FROM TbEvoluc WHERE CdFicha = 1 AND CdEvoluc = 2"));
		assertEquals(listaevol.class.getName(), cls());
	}

	@Test
	public void historyOfAllTreatments() throws Exception {
		listaaval a = open(TWO[0], TWO[1],
				"INSERT INTO TbEvoluc VALUES (1, 1, 1, '" + day(-10, "yyyy-MM-dd") + "', 'false', '', 'false', NULL)",
				"INSERT INTO TbEvoluc VALUES (1, 2, 1, '" + day(-2, "yyyy-MM-dd") + "', 'false', '', 'false', NULL)",
				"INSERT INTO TbEvoluc VALUES (1, 1, 2, '" + day(-5, "yyyy-MM-dd") + "', 'false', 'Aspen', 'false', NULL)");
		tap(a.floatingMenu._floatinglist._asview().getObject(), "Histórico do paciente");
		// NMTELAHIST tells historico to return to listaaval on back.
		assertEquals("ListaAval", starter._keyvaluestore._get("NMTELAHIST"));
		historico h = next(historico.class);
		assertEquals("Histórico do Paciente *** TRIAL ***", String.valueOf(h.getActionBar().getTitle()));
		List<String> t = texts(h._clv1._asview().getObject());
		// Each session gives three rows: title, date and text. The three sessions are ordered by
		// treatment and then session, not by date: treatment 1 session 2 (five days back) comes
		// before treatment 2 (two days back).
		assertEquals(t.toString(), 9, t.size());
		assertEquals("Tratamento Nº 1 - Início do tratamento 1ª sessão", t.get(0));
		// For a first session, the text shown is the treatment's DsAnteceF.
		assertEquals("Agrimony", t.get(2));
		assertEquals("Tratamento Nº 1 - Evolução Sessão Nº 2", t.get(3));
		assertEquals("Data: " + day(-5, "dd/MM/yyyy"), t.get(4));
		assertEquals("Aspen", t.get(5));
		assertEquals("Tratamento Nº 2 - Início do tratamento 1ª sessão", t.get(6));
		h.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals(listaaval.class.getName(), cls());
	}

	@Test
	public void drawerMenuAndBack() throws Exception {
		listaaval a = open(TWO);
		View nav = a.drawer.getNavigationPanel().getObject();
		tap(nav, "Agenda");
		Intent agenda = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Agenda starts an intent with a calendar content URI rather than an app screen.
		assertTrue(agenda.getDataString().startsWith("content://com.android.calendar/time/"));
		tap(nav, "Cadastro");
		assertEquals(cliente.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// Cadastro records listaaval as the previous screen and leaves it open.
		assertEquals("ListaAval", starter._keyvaluestore._get("NMTELAANT"));
		assertFalse(a.isFinishing());
		RoboMenu menu = new RoboMenu(a);
		// The options menu is built by hand; its last item toggles the floating menu.
		a.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.getItem(menu.size() - 1)).click(); // the floating menu's "Menu"
		idle();
		assertTrue(a.floatingMenu._ismenuopen());
		((RoboMenuItem) menu.getItem(menu.size() - 1)).click();
		idle();
		// A second click closes the floating menu again.
		assertFalse(a.floatingMenu._dummy.getVisible());
		// A key other than back is not handled.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		((RoboMenuItem) menu.findMenuItem("Voltar")).click();
		idle();
		// Voltar starts main and finishes listaaval.
		assertEquals(main.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		// The patient has treatments, so no message has to be answered.
		a = fromMain(false);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals(main.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		a = fromMain(false);
		tap(a.drawer.getNavigationPanel().getObject(), "Novo Tratamento");
		// "A" marks an evaluation, and the form opens dated today.
		assertEquals("A", starter._keyvaluestore._get("CDAVEVOPC"));
		assertEquals(day(0, "dd/MM/yyyy"), next(fichafl.class)._tbdtavalia.getText());
	}

	@Test
	public void screensOfAPatientWithNoRowSaySoAndClose() throws Exception {
		main m = startApp();
		// No patient 99 exists, so each screen fails to load its patient.
		starter._keyvaluestore._put("CDCLIENTE", 99);
		starter._keyvaluestore._put("CDFICHA", 1);
		List<Class<? extends android.app.Activity>> screens = List.of(listaaval.class, listaevol.class, buscalogr2.class);
		for (Class<? extends android.app.Activity> c : screens) {
			// The message appears during launch, so its answer comes first.
			answer(DialogInterface.BUTTON_POSITIVE);
			// the screen closes and main is in front again
			assertSame(c.getName(), m, launch(c, new Intent(RuntimeEnvironment.getApplication(), c)));
			// buscalogr2 reports the missing patient with a message of its own.
			assertEquals(c == buscalogr2.class ? "Erro na consulta do cliente, não encontrado" : "houve um erro no cadastro de pacientes", lastMessage());
		}
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void tabletLayouts() throws Exception {
		listaaval a = open(TWO[0], "INSERT INTO TbEvoluc VALUES (1, 1, 1, '" + day(-10, "yyyy-MM-dd") + "', 'false', '', 'false', NULL)");
		tap(a._clv1._asview().getObject(), "Tratamento Nº 1");
		tap(next(listaevol.class)._fmb._floatinglist._asview().getObject(), "Nova Sessão");
		fichafl f = next(fichafl.class);
		// On the tablet layout, a new session also defaults to today.
		assertEquals(day(0, "dd/MM/yyyy"), f._tbdtevoluc.getText());
		tap(f.getWindow().getDecorView(), "Cancelar");
		// Cancelar writes nothing: no session 2 was stored.
		assertNull(query("SELECT CdEvoluc FROM TbEvoluc WHERE CdEvoluc = 2"));
		tap(next(listaevol.class)._clv1._asview().getObject(), "Início do tratamento 1ª sessão");
		f = next(fichafl.class);
		assertEquals(day(-10, "dd/MM/yyyy"), f._tbdtavalia.getText());
		tap(f.getWindow().getDecorView(), "Cancelar");
		// History can also be opened from listaevol's floating menu.
		tap(next(listaevol.class)._fmb._floatinglist._asview().getObject(), "Histórico do paciente");
		historico h = next(historico.class);
		assertEquals("Tratamento Nº 1 - Início do tratamento 1ª sessão", texts(h._clv1._asview().getObject()).get(0));
		a = fromMain(false);
		// The tablet bottom bar's exit button returns to main.
		click(a.bottomMenu._mnsair.getObject());
		assertEquals(main.class.getName(), cls());
	}
}
