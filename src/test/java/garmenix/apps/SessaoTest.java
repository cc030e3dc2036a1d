/*
 * Drives the session list, the movements list and the receipt screen through Robolectric. It
 * asserts the rows they show, the values they leave in starter's key-value store for the next
 * screen, and what they write to TbPagame and TbEvoluc. Each test starts from seed, which inserts
 * two patients, their treatments, their sessions and one receipt, all dated today, and then
 * launches main. Helpers reach a screen by tapping visible text, and next returns the screen that
 * tap opened. When a tap raises a dialog, its answer is set up before the tap, and lastMessage
 * gives the text it showed.
 */
package garmenix.apps;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Sessions of a treatment (listaevol), the movements of every patient (listamovim) and receipts (recibo2). */
public class SessaoTest extends AppTest {
	/**
	 * Today in the database's yyyy-MM-dd form, used for inserts and for comparing stored dates; BR
	 * below is the same day as the screens print it.
	 */
	private static final String ISO = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	private static final String BR = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
	/**
	 * BR is dd/MM/yyyy, so the part from index 8 on is the last two digits of the year; the
	 * movements list prints it right after the receipt number, as in "7" + YY.
	 */
	private static final String YY = BR.substring(8);

	/**
	 * Zélia's treatment 1 (inactive) with session 1, paid session 2 (receipt 7) and inactive session 3;
	 * treatment 2 finished with its session 1; treatment 3 with none; Ágata's unpaid session; all
	 * dated today. Then main.
	 */
	private main seed() throws Exception {
		startApp();
		// Zélia has a CPF, which recibo2 fills in when it opens a new receipt for her; Ágata's is
		// NULL.
		sql("INSERT INTO TbCliente (CdCliente, NmCliente, NmClienteS, DtNascime, TpStatus, NoCpf) VALUES (1, 'Zélia Souza', 'ZELIA SOUZA', '1980-05-20', 'A', '12345678909'), (2, 'Ágata Lima', 'AGATA LIMA', '1975-01-02', 'A', NULL)");
		// The flags are stored as the strings 'true' and 'false'. Treatment 1 is inactive, 2 is
		// finished and 3 is plain; each ? takes ISO in turn.
		sql("INSERT INTO TbAvalia (CdCliente, CdFicha, DtAvalia, TpFinali, TpInativ, DsAnteceF) VALUES (1, 1, ?, 'false', 'true', 'Rescue'), (1, 2, ?, 'true', 'false', ''), (1, 3, ?, 'false', 'false', ''), (2, 1, ?, 'false', 'false', '')", ISO, ISO, ISO, ISO);
		// Session 2 of treatment 1 carries receipt 7, which matches the TbPagame row below.
		// Treatment 3 gets no session, which listsTheTreatmentSessions relies on.
		sql("INSERT INTO TbEvoluc (CdCliente, CdFicha, CdEvoluc, DtEvoluc, StInativa, TpPago, NoRecibo) VALUES (1, 1, 1, ?, 'false', 'false', NULL), (1, 1, 2, ?, 'false', 'true', 7), (1, 1, 3, ?, 'true', 'false', NULL), (1, 2, 1, ?, 'false', 'false', NULL), (2, 1, 2, ?, 'false', 'false', NULL)", ISO, ISO, ISO, ISO, ISO);
		// Receipt 7 is the only one seeded, and the test that issues a receipt expects number 8.
		// The value 80 is shown as "80,00".
		sql("INSERT INTO TbPagame (NoRecibo, CdCliente, CdFicha, NmFavore, NoCPFFav, TpRecCcpf, VlPagame, DtPagame, DtEmiRec, TpCancel) VALUES (7, 1, 1, 'Maria Souza', '98765432100', 'true', 80, ?, ?, 'false')", ISO, ISO);
		return launch(main.class, new Intent(RuntimeEnvironment.getApplication(), main.class));
	}

	/** main → Zélia → her treatment 1. */
	private listaevol evol() throws Exception {
		main m = seed();
		// The patient row's text joins the name and the birth date with a newline, so the whole
		// label is needed to hit it.
		tap(m._clv1._asview().getObject(), "Zélia Souza\nNascimento: 20/05/1980");
		return treatment(next(listaaval.class), "Tratamento Nº 1");
	}

	/**
	 * Taps a treatment row on listaaval and returns the session list it opens. The row text
	 * carries any suffix the row shows, such as "***Finalizada***".
	 */
	private listaevol treatment(listaaval a, String row) throws Exception {
		tap(a._clv1._asview().getObject(), row);
		return next(listaevol.class);
	}

	private listamovim movim() throws Exception {
		main m = seed();
		// Taps on the whole decor view rather than a list, so menu entries outside the list can be
		// reached.
		tap(m.getWindow().getDecorView(), "Consultar Movimentos");
		return next(listamovim.class);
	}

	/** Ticks the check box of the list row that shows the text. */
	private static void tick(View root, String text) {
		// The text must be on screen. If it is not, find gives nothing and the loop below fails.
		View v = find(root, text);
		// Climbs from the label to the first ancestor with a click listener, which is taken to be
		// the list row.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		// Only direct children of that row are checked, so a check box nested deeper would not be
		// ticked.
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			if (((ViewGroup) v).getChildAt(i) instanceof CheckBox)
				((CheckBox) ((ViewGroup) v).getChildAt(i)).setChecked(true);
	}

	private static void back(android.app.Activity a) {
		// Sends only the key-down event straight to onKeyDown, then idles so the screen change has
		// happened before anything is asserted.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private static String cls() {
		// Class name of the activity the most recent started intent points to.
		return started().getComponent().getClassName();
	}

	@Test
	public void listsTheTreatmentSessions() throws Exception {
		listaevol e = evol();
		List<String> t = texts(e._clv1._asview().getObject());
		// Session 1 is shown as the start of the treatment, with the evaluation date, and reads
		// Inativa because treatment 1 is inactive. Session 2 shows receipt 7, and session 3 is
		// inactive on its own.
		assertTrue(t.toString(), t.containsAll(Arrays.asList(" Início do tratamento 1ª sessão", "Avaliação: " + BR + " Inativa",
				" Evolução Sessão Nº 2", "Data: " + BR + "\n recibo nº7", " Evolução Sessão Nº 3", "Data: " + BR + " Inativa")));
		// Treatment 1 is not finished, so no row may carry Finalizada.
		assertFalse(t.toString(), t.toString().contains("Finalizada"));
		assertEquals("Evolução(ões) Tratamento nº1 *** TRIAL ***", String.valueOf(e.getActionBar().getTitle()));
		// Back returns to listaaval, which is why next(listaaval.class) on the next line finds it.
		back(e);
		e = treatment(next(listaaval.class), "Tratamento Nº 2 ***Finalizada***");
		t = texts(e._clv1._asview().getObject());
		// Treatment 2 is finished, so its first-session row gets the suffix.
		assertTrue(t.toString(), t.containsAll(Arrays.asList(" Início do tratamento 1ª sessão ***Finalizada***", "Avaliação: " + BR)));
		back(e);
		e = treatment(next(listaaval.class), "Tratamento Nº 3");
		// Treatment 3 has no TbEvoluc row, so the list shows only this placeholder.
		assertTrue(texts(e._clv1._asview().getObject()).contains("Sem Sessões"));
	}

	@Test
	public void tappingASessionOpensItInFichaFl() throws Exception {
		listaevol e = evol();
		tap(e._clv1._asview().getObject(), "Evolução Sessão Nº 3");
		assertEquals(fichafl.class.getName(), cls());
		// The tapped session number is stored as the string "3", while Nova Sessão stores the
		// integer 0. assertEquals compares by equals, so the type matters.
		assertEquals("3", starter._keyvaluestore._get("CDEVOLUC"));
		// "E" marks a session; the first-session row below stores "A" instead.
		assertEquals("E", starter._keyvaluestore._get("CDAVEVOPC"));
		assertEquals("ListaEvol", starter._keyvaluestore._get("NMTELA"));
		assertEquals(1, starter._keyvaluestore._get("CDFICHA"));
		// listaevol finishes when it opens fichafl, so it is launched again directly. The keys
		// already in the store bring back the same treatment.
		assertTrue(e.isFinishing());
		e = launch(listaevol.class, new Intent(RuntimeEnvironment.getApplication(), listaevol.class));
		tap(e._clv1._asview().getObject(), "Início do tratamento 1ª sessão");
		assertEquals("1", starter._keyvaluestore._get("CDEVOLUC"));
		assertEquals("A", starter._keyvaluestore._get("CDAVEVOPC"));
	}

	@Test
	public void novaSessaoAndHistoricoFromTheMenu() throws Exception {
		listaevol e = evol();
		tap(e.getWindow().getDecorView(), "Nova Sessão");
		assertEquals(fichafl.class.getName(), cls());
		assertEquals(0, starter._keyvaluestore._get("CDEVOLUC"));
		assertEquals("E", starter._keyvaluestore._get("CDAVEVOPC"));
		assertEquals("ListaEvol", starter._keyvaluestore._get("NMTELA"));
		e = launch(listaevol.class, new Intent(RuntimeEnvironment.getApplication(), listaevol.class));
		tap(e.getWindow().getDecorView(), "Histórico do paciente");
		assertEquals(historico.class.getName(), cls());
		assertEquals("ListaEvol", starter._keyvaluestore._get("NMTELAHIST"));
		assertEquals("1", starter._keyvaluestore._get("CDFICHA"));
	}

	@Test
	public void pagamentoTakesUnpaidTickedSessions() throws Exception {
		listaevol e = evol();
		View list = e._clv1._asview().getObject();
		// The answer is set up before the tap because the warning dialog appears during it.
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(e.getWindow().getDecorView(), "Pagamento");
		assertEquals("Nenhuma sessão selecionada para pagamento", lastMessage());
		tick(list, "Evolução Sessão Nº 2");
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(e.getWindow().getDecorView(), "Pagamento");
		// Pagamento refuses a ticked session that is already paid and names its number, and the
		// screen stays open.
		assertEquals("A Sessão n°: 2 selecionada, \njá FOI PAGA", lastMessage());
		assertFalse(e.isFinishing());
		((CheckBox) e._clv1._getpanel(1).GetView(2).getObject()).setChecked(false);
		// Session 2 was unticked just above, so only session 3 is selected: it is inactive but
		// unpaid. No answer is set up because Pagamento opens recibo2 directly.
		tick(list, "Evolução Sessão Nº 3");
		tap(e.getWindow().getDecorView(), "Pagamento");
		assertEquals(recibo2.class.getName(), cls());
		// Session numbers and treatment numbers go in two parallel lists, with the same index for
		// the same session. NORECIBO 0 goes with the "Novo recibo" header checked in the receipt
		// test.
		assertEquals(Arrays.asList(3), starter._keyvaluestore._get("LSTCDEVOLUC"));
		assertEquals(Arrays.asList(1), starter._keyvaluestore._get("LSTCDFICHA"));
		assertEquals(0, starter._keyvaluestore._get("NORECIBO"));
		assertEquals("ListaEvol", starter._keyvaluestore._get("NMTELA"));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void tabletListsSessionsAndVoltarReturns() throws Exception {
		listaevol e = evol();
		assertTrue(texts(e._clv1._asview().getObject()).contains("Data: " + BR + "\n recibo nº7"));
		// The xlarge-land qualifier gives the layout with a bottom bar. Its button label is a
		// leading character, a newline and "Voltar".
		tap(e._cbmenu._pnbottom.getObject(), "\uf060\nVoltar");
		assertEquals(listaaval.class.getName(), cls());
	}

	@Test
	public void issuesAReceiptForTheTickedSessions() throws Exception {
		listaevol e = evol();
		tick(e._clv1._asview().getObject(), "Evolução Sessão Nº 3");
		tap(e.getWindow().getDecorView(), "Pagamento");
		recibo2 r = next(recibo2.class);
		assertEquals("Novo recibo\nSessões: Trat.nº1 Sessão nº3", r._lbrecibo.getText());
		assertEquals("Zélia Souza", r._tbnmfavore.getText());
		assertEquals("12345678909", r._tbnocpffav.getText());
		assertEquals(BR, r._tbdtpagame.getText());
		// The value is typed with a decimal comma; it is stored as 120.5.
		r._tbvlpagame.setText("120,50");
		// Answers the dialog that Emitir recibo raises.
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(r.getWindow().getDecorView(), "Emitir recibo");
		assertEquals("Recibo nº 8 emitido", lastMessage());
		// All columns are joined with '|' so one string comparison checks the whole stored row.
		// The payer's name and CPF are the patient's, filled in when the screen opened.
		assertEquals("8|1|1|Zélia Souza|12345678909|true|120.5|" + ISO + "|" + ISO + "|false", query(
				"SELECT NoRecibo||'|'||CdCliente||'|'||CdFicha||'|'||NmFavore||'|'||NoCPFFav||'|'||TpRecCcpf||'|'||VlPagame||'|'||DtPagame||'|'||DtEmiRec||'|'||TpCancel FROM TbPagame WHERE NoRecibo = 8"));
		// The paid session is marked paid and linked to the new receipt 8.
		assertEquals("true|8", query("SELECT TpPago||'|'||NoRecibo FROM TbEvoluc WHERE CdCliente = 1 AND CdFicha = 1 AND CdEvoluc = 3"));
		assertTrue(r.isFinishing());
		e = next(listaevol.class);
		// recibo2 closes and listaevol is back, with session 3 still inactive but now showing
		// receipt 8.
		assertTrue(texts(e._clv1._asview().getObject()).contains("Data: " + BR + " Inativa\n recibo nº8"));
	}

	@Test
	public void showsAStoredReceipt() throws Exception {
		seed();
		// NMTELA tells recibo2 which screen to return to; here back must reach listapagos.
		starter._keyvaluestore._put("NMTELA", "ListaPagos");
		starter._keyvaluestore._put("CDCLIENTE", "1");
		starter._keyvaluestore._put("NORECIBO", "7");
		recibo2 r = launch(recibo2.class, new Intent(RuntimeEnvironment.getApplication(), recibo2.class));
		// A stored receipt's header shows its number and emission date instead of "Novo recibo".
		assertEquals("Recibo nº 7 emissão: " + BR, r._lbrecibo.getText());
		assertEquals(Arrays.asList("Maria Souza", "98765432100", "80,00", BR),
				Arrays.asList(r._tbnmfavore.getText(), r._tbnocpffav.getText(), r._tbvlpagame.getText(), r._tbdtpagame.getText()));
		// The OK button is hidden, so a stored receipt cannot be issued again.
		assertFalse(r._btok.getVisible());
		back(r);
		assertEquals(listapagos.class.getName(), cls());
		// Viewing and leaving the receipt adds no row.
		assertEquals("1", query("SELECT count(*) FROM TbPagame"));
	}

	@Test
	public void movimentosListsThePeriod() throws Exception {
		main mm = seed();
		// An old saved date is set here; the screen replaces it with today, as the assertion below
		// checks.
		starter._keyvaluestore._put("DTATUALMOVIM", "01/01/2001");
		tap(mm.getWindow().getDecorView(), "Consultar Movimentos");
		listamovim m = next(listamovim.class);
		Calendar c = Calendar.getInstance();
		// The expected default start is 365 days before today.
		c.add(Calendar.DAY_OF_YEAR, -365);
		assertEquals(Arrays.asList(new SimpleDateFormat("dd/MM/yyyy").format(c.getTime()), BR, BR),
				Arrays.asList(m._tbdtinicio.getText(), m._tbdtfinal.getText(), starter._keyvaluestore._get("DTATUALMOVIM")));
		// This session is inserted after the list was built, in 2001, outside the default period.
		// It appears only once the start date is moved back.
		sql("INSERT INTO TbEvoluc (CdCliente, CdFicha, CdEvoluc, DtEvoluc, TpPago) VALUES (2, 1, 3, '2001-06-15', 'false')");
		List<String> t = texts(m._clv1._asview().getObject());
		// A patient header shows the receipt number followed by YY, the value and the emission
		// date. Each session row shows its payment state and its treatment and session numbers.
		assertTrue(t.toString(), t.containsAll(Arrays.asList("Zélia Souza\n" + BR + "\n Recibo: 7" + YY + "-Valor: R$ 80,00 emissão: " + BR,
				" Recibo Emitido-Trat.N°1 Sessão N°2", "Não pago -Trat.N°1 Sessão N°3", "Não pago -Início do Tratamento N°2", "Ágata Lima\n" + BR)));
		// A date answer is {year, zero-based month, day}, so {2001, 0, 1} gives 01/01/2001.
		answer(new int[] { 2001, 0, 1 });
		m._lbdtinicio.getObject().performClick();
		idle();
		assertEquals("01/01/2001", m._tbdtinicio.getText());
		// Moving the start date reloads the list, and the 2001 session now gives Ágata a row with
		// that date.
		assertTrue(texts(m._clv1._asview().getObject()).contains("Ágata Lima\n15/06/2001"));
		assertEquals("01/01/2001", starter._keyvaluestore._get("DTINICIALMOVIM"));
		// A start date after today is rejected; the positive answer closes the error message.
		answer(new int[] { 2099, 0, 1 }, DialogInterface.BUTTON_POSITIVE);
		m._lbdtinicio.getObject().performClick();
		idle();
		assertEquals("Data inicial maior que final", lastMessage());
	}

	@Test
	public void movimentosPaysOnePatientsUnpaidSessions() throws Exception {
		listamovim m = movim();
		View list = m._clv1._asview().getObject();
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(m.getWindow().getDecorView(), "Pagamento");
		assertEquals("Nenhuma sessão selecionada para pagamento", lastMessage());
		// One tick is on Ágata's row and one on a Zélia session, so the selection spans two
		// patients.
		tick(list, "Ágata Lima\n" + BR);
		tick(list, "Não pago -Trat.N°1 Sessão N°3");
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(m.getWindow().getDecorView(), "Pagamento");
		assertEquals("Selecione sessões de apenas um Paciente", lastMessage());
		// A new launch gives a list with nothing ticked, for the next case.
		m = launch(listamovim.class, new Intent(RuntimeEnvironment.getApplication(), listamovim.class));
		list = m._clv1._asview().getObject();
		tick(list, "Recibo Emitido-Trat.N°1 Sessão N°2");
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(m.getWindow().getDecorView(), "Pagamento");
		// On this screen the paid-session message reports the selection as "1,1,2".
		assertEquals("A Sessão n°: 1,1,2 selecionada, \njá FOI PAGA", lastMessage());
		m = launch(listamovim.class, new Intent(RuntimeEnvironment.getApplication(), listamovim.class));
		list = m._clv1._asview().getObject();
		tick(list, "Não pago -Trat.N°1 Sessão N°3");
		tick(list, "Não pago -Início do Tratamento N°2");
		tap(m.getWindow().getDecorView(), "Pagamento");
		assertEquals(recibo2.class.getName(), cls());
		// The lists follow tick order: session 3 of treatment 1, then session 1 of treatment 2.
		assertEquals(Arrays.asList(3, 1), starter._keyvaluestore._get("LSTCDEVOLUC"));
		assertEquals(Arrays.asList(1, 2), starter._keyvaluestore._get("LSTCDFICHA"));
		assertEquals("ListaMovim", starter._keyvaluestore._get("NMTELA"));
		recibo2 r = next(recibo2.class);
		r._tbvlpagame.setText("100");
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(r.getWindow().getDecorView(), "Emitir recibo");
		// Sessions from two treatments are both marked paid with the same receipt 8.
		assertEquals("true|8|true|8", query("SELECT a.TpPago||'|'||a.NoRecibo||'|'||b.TpPago||'|'||b.NoRecibo FROM TbEvoluc a, TbEvoluc b WHERE a.CdCliente = 1 AND a.CdFicha = 2 AND a.CdEvoluc = 1 AND b.CdCliente = 1 AND b.CdFicha = 1 AND b.CdEvoluc = 3"));
		// recibo2 returns to listamovim because NMTELA was set to ListaMovim.
		assertEquals(listamovim.class.getName(), cls());
	}

	@Test
	public void movimentosCancelsTheTickedReceiptsAndFreesTheirSessionsOfEveryTreatment() throws Exception {
		listamovim m = movim();
		// receipt 7 pays a session of treatment 2 too, as recibo2 stores one from listamovim
		sql("UPDATE TbEvoluc SET TpPago = 'true', NoRecibo = 7 WHERE CdCliente = 1 AND CdFicha = 2 AND CdEvoluc = 1");
		// Ticks the row of receipt 7.
		tick(m._clv1._asview().getObject(), "Recibo Emitido-Trat.N°1 Sessão N°2");
		// Declining the confirmation must leave the receipt uncancelled, as the next checks show.
		answer(DialogInterface.BUTTON_NEGATIVE);
		tap(m.getWindow().getDecorView(), "Cancelar Pagamento");
		assertEquals("Confirma o cancelamento do(s) Recibo(s): 7?", lastMessage());
		assertEquals("false", query("SELECT TpCancel FROM TbPagame WHERE NoRecibo = 7"));
		// One answer confirms the cancellation and the other closes the result message.
		answer(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE);
		tap(m.getWindow().getDecorView(), "Cancelar Pagamento");
		assertEquals("Recibos selecionadas com pagamento cancelados", lastMessage());
		assertEquals("true|" + ISO, query("SELECT TpCancel||'|'||DtCancel FROM TbPagame WHERE NoRecibo = 7"));
		// Both sessions linked to receipt 7, one from each treatment, are unpaid again.
		assertEquals("false|false", query("SELECT a.TpPago||'|'||b.TpPago FROM TbEvoluc a, TbEvoluc b WHERE a.CdCliente = 1 AND a.CdFicha = 1 AND a.CdEvoluc = 2 AND b.CdCliente = 1 AND b.CdFicha = 2 AND b.CdEvoluc = 1"));
		// The row now reads as cancelled on today's date.
		assertTrue(texts(m._clv1._asview().getObject()).contains(" Recibo Cancelado em " + BR + "-Trat.N°1 Sessão N°2"));
	}

	@Test
	public void movimentosBackReturnsToTheCaller() throws Exception {
		listamovim m = movim();
		back(m);
		// Back finishes the screen and starts main.
		assertTrue(m.isFinishing());
		assertEquals(main.class.getName(), cls());
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void movimentosTabletListsAndVoltarReturns() throws Exception {
		listamovim m = movim();
		assertTrue(texts(m._clv1._asview().getObject()).contains(" Recibo Emitido-Trat.N°1 Sessão N°2"));
		// On the tablet layout, the bottom bar's Voltar also leads back to main.
		tap(m._menuinferior._pnbottom.getObject(), "\uf060\nVoltar");
		assertEquals(main.class.getName(), cls());
	}
}
