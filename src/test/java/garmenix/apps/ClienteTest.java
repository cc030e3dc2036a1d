/*
 * These tests cover the patient form, cliente: inserting, validating, viewing, altering and
 * cancelling, pickers, radios, counters, CEP lookup, street search and Back. They reach the form
 * as a user does: novo() goes through main's floating "Incluir Paciente", and existente() goes
 * through a stored patient's treatments drawer "Cadastro". The static cliente._s_mode is read as
 * the form state: "IN" while including, "AL" while altering and "OK" after a save or cancel. CEP
 * tests send the app's HTTP requests through a local CepServer set as proxy by system properties.
 * stopCepService() clears those properties and stops the server after each test.
 */
package garmenix.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.Period;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cepservice.CepServer;

public class ClienteTest extends AppTest {
	/**
	 * Null when no server is running, so stopCepService skips stop.
	 */
	private CepServer cep;

	@After
	public void stopCepService() {
		if (cep != null)
			cep.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Points the app's HTTP requests at the CEP service stand-in (stopped: at a closed port). */
	private void cepService(boolean running) {
		// The port actually bound is read back from cep.port() and handed to the app as the proxy
		// port.
		cep = CepServer.start(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(cep.port()));
		// After stopping, cep is set to null so that stopCepService does not stop it a second
		// time.
		if (!running) {
			cep.stop();
			cep = null;
		}
	}

	/** cliente for a new patient, opened from main's floating menu. */
	private cliente novo() {
		main m = startApp();
		tap(m.getWindow().getDecorView(), "Incluir Paciente");
		return next(cliente.class);
	}

	private static View root(cliente c) {
		return c.getWindow().getDecorView();
	}

	/** Taps the action mode's Salvar, answering the message it may show. */
	private static void save(cliente c, boolean expectMessage) {
		// The answer goes in before the tap, because the message appears while Salvar is handled.
		if (expectMessage)
			answer(DialogInterface.BUTTON_POSITIVE);
		tap(root(c), "Salvar");
	}

	private static void until(BooleanSupplier done) {
		// Up to 100 idle rounds, then a final assert, so a condition never met fails with "timed
		// out" instead of at a later, less clear assertion.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	private static String count() {
		return query("SELECT count(*) FROM TbCliente");
	}

	private static void seed(int id, String name) {
		// Values are bound by position: id, then the name, then its upper-case copy in NmClienteS;
		// the other columns are fixed, including the CPF that viewAlterAndCancel expects
		// formatted.
		sql("INSERT INTO TbCliente (CdCliente, NmCliente, NmClienteS, DtNascime, HrNascime, DsEndere, NmBairro, NmCidade, NmEstado, NoCep, TpStatus, TpEstCiv, TpSexo, NoCpf, DtInclus) "
				+ "VALUES (?, ?, ?, '1980-05-20', '08:30', 'Rua Augusta', 'Centro', 'Florianópolis', 'SC', '88010400', 'A', 'C', 'F', '12345678909', '2020-01-15')",
				id, name, name.toUpperCase());
	}

	/** cliente showing a stored patient, started as listaaval's drawer "Cadastro" starts it. */
	/** Opens the patient from its treatments' drawer ("Cadastro"), as a user does. */
	private cliente existente() throws Exception {
		// startApp creates the database before seed inserts into it; a new main is then launched
		// so its list reads the seeded row.
		startApp();
		seed(7, "Zélia Souza");
		main m = launch(main.class, new Intent(RuntimeEnvironment.getApplication(), main.class));
		// Answers the dialog raised by tapping the patient row.
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(m._clv1._asview().getObject(), "Zélia Souza\nNascimento: 20/05/1980 Hora: 08:30");
		listaaval a = next(listaaval.class);
		tap(a.drawer.getNavigationPanel().getObject(), "Cadastro");
		return next(cliente.class);
	}

	/**
	 * A new patient: city and state are prefilled from TbParame, and saving stores the normalised
	 * values and makes them the new defaults.
	 */
	@Test
	public void newPatientIsInserted() throws Exception {
		startApp();
		sql("UPDATE TbParame SET ClienteNmCidade = 'Curitiba', ClienteUfCidade = 'PR' WHERE CdParame = 1");
		cliente c = novo();
		assertEquals("IN", cliente._s_mode);
		assertTrue(texts(root(c)).contains("Incluindo"));
		assertEquals("", c._tbnmcliente.getText());
		assertEquals("", c._tbdsendere.getText());
		assertEquals("Curitiba", c._tbnmcidade.getText());
		assertEquals("PR", c._tbnmestado.getText());
		c._tbnmcliente.setText("maria da silva");
		c._tbdtnascime.setText("20/05/1980");
		c._tbhrnascime.setText("08:30");
		c._tbnmcidade.setText("Blumenau");
		c._tbnmestado.setText("SC");
		c._tbnocpf.setText("12345678909");
		save(c, false);
		assertEquals("1", count());
		// The name is stored capitalised and as an upper-case copy, the date moves from DD/MM/AAAA
		// to ISO, TpStatus defaults to A, and DtInclus is today.
		assertEquals("Maria Da Silva|MARIA DA SILVA|1980-05-20|08:30|Blumenau|SC|12345678909|A|" + LocalDate.now(),
				query("SELECT NmCliente||'|'||NmClienteS||'|'||DtNascime||'|'||HrNascime||'|'||NmCidade||'|'||NmEstado||'|'||NoCpf||'|'||TpStatus||'|'||DtInclus FROM TbCliente"));
		assertEquals("Blumenau|SC", query("SELECT ClienteNmCidade||'|'||ClienteUfCidade FROM TbParame"));
		assertEquals("OK", cliente._s_mode);
		assertTrue(c._dummy.getVisible());
		// After saving, the new CdCliente is kept under CDCLIENTE for the screens that follow.
		assertEquals(query("SELECT CdCliente FROM TbCliente"), String.valueOf(starter._keyvaluestore._get("CDCLIENTE")));
		assertEquals("Maria Da Silva", c._tbnmcliente.getText());
	}

	/**
	 * xlarge-land makes the app use its tablet layouts: saving goes through the bottom menu, and
	 * the street search keeps its own bottom menu.
	 */
	@Test
	@Config(qualifiers = "xlarge-land")
	public void tabletSavesFromBottomMenuAndSearchesStreet() throws Exception {
		main m = startApp();
		m._drawer.OpenDrawer();
		tap(m.getWindow().getDecorView(), "Novo Paciente");
		cliente c = next(cliente.class);
		assertTrue(c._cmmnubot._pnatualizar.getVisible());
		c._tbnmcidade.setText("Curitiba");
		tap(root(c), "Busca Endereço");
		buscalogr2 b = next(buscalogr2.class);
		// The city typed in the form is carried into the street search.
		assertEquals("Curitiba", b._tbnmcidade.getText());
		assertTrue(b._bottommenu._mnprinci.getVisible());
		b._bottommenu._mnsair.getObject().performClick();
		idle();
		// Leaving the search by its Sair item returns to the same cliente instance, with its
		// fields kept.
		assertSame(c, front());
		c._tbnmcliente.setText("João Pereira");
		c._tbdtnascime.setText("01/02/1990");
		c._cmmnubot._mnsalvar.getObject().performClick();
		idle();
		assertEquals("João Pereira|1990-02-01", query("SELECT NmCliente||'|'||DtNascime FROM TbCliente"));
		// After saving, the bottom menu swaps the update panel for the plain bottom panel.
		assertFalse(c._cmmnubot._pnatualizar.getVisible());
		assertTrue(c._cmmnubot._pnbottom.getVisible());
	}

	/**
	 * The checks run in this order: empty name, duplicate name, date format, hour format; each
	 * stops the save, so the count stays 1 and the mode stays IN.
	 */
	@Test
	public void invalidDataIsNotSaved() throws Exception {
		cliente c = novo();
		// Seeded after novo(), because novo's startApp is what creates the database.
		seed(1, "Ana Maria");
		save(c, true);
		assertEquals("Preencha o nome do cliente", lastMessage());
		c._tbnmcliente.setText("Ana Maria");
		c._tbdtnascime.setText("20/05/1980");
		save(c, true);
		assertEquals("Este nome de cliente já existe", lastMessage());
		c._tbnmcliente.setText("Bia Lopes");
		c._tbdtnascime.setText("20-05-1980");
		save(c, true);
		assertEquals("Data De Nascimento inválida, o formato deve ser DD/MM/AAAA", lastMessage());
		c._tbdtnascime.setText("20/05/1980");
		c._tbhrnascime.setText("08h30");
		save(c, true);
		assertEquals("Hora De Nascimento inválida, o formato deve ser HH:MM", lastMessage());
		assertEquals("1", count());
		assertEquals("IN", cliente._s_mode);
	}

	/**
	 * In the trial, the fifth patient is refused once four already exist.
	 */
	@Test
	public void trialRefusesFifthPatient() throws Exception {
		cliente c = novo();
		for (int i = 1; i <= 4; i++)
			seed(i, "Paciente " + i);
		c._tbnmcliente.setText("Quinto Paciente");
		c._tbdtnascime.setText("20/05/1980");
		save(c, true);
		assertEquals("Na versão trial há um limite de 4 paciente", lastMessage());
		assertEquals("4", count());
		assertEquals("IN", cliente._s_mode);
	}

	/**
	 * Opening a stored patient shows it read-only and formatted; Alterar unlocks it, Salvar writes
	 * it, and Cancelar brings back the saved values.
	 */
	@Test
	public void viewAlterAndCancel() throws Exception {
		cliente c = existente();
		assertEquals("OK", cliente._s_mode);
		assertTrue(c._dummy.getVisible());
		assertEquals("Zélia Souza", c._tbnmcliente.getText());
		assertEquals("20/05/1980", c._tbdtnascime.getText());
		assertEquals("15/01/2020", c._lbdtinclus.getText());
		// The stored 12345678909 is shown with CPF punctuation.
		assertEquals("123.456.789-09", c._tbnocpf.getText());
		assertTrue(c._rdativo.getChecked() && c._rdcasado.getChecked() && c._rdfemini.getChecked());
		Period p = Period.between(LocalDate.of(1980, 5, 20), LocalDate.now());
		// The age label is years, months and days between birth and today, e.g. "43a 2m 5d".
		assertEquals(p.getYears() + "a " + p.getMonths() + "m " + p.getDays() + "d", c._lbqtidade.getText());
		tap(root(c), "Alterar");
		assertEquals("AL", cliente._s_mode);
		assertFalse(c._dummy.getVisible());
		c._tbnmbairro.setText("Trindade");
		save(c, false);
		// An alteration also stamps DtAltera with today.
		assertEquals("Trindade|" + LocalDate.now(), query("SELECT NmBairro||'|'||DtAltera FROM TbCliente WHERE CdCliente = 7"));
		assertEquals("OK", cliente._s_mode);
		tap(root(c), "Alterar");
		c._tbnmbairro.setText("Itacorubi");
		tap(root(c), "Cancelar");
		// Cancelar discards the unsaved "Itacorubi" and shows the stored "Trindade" again.
		assertEquals("Trindade", c._tbnmbairro.getText());
		assertEquals("Trindade", query("SELECT NmBairro FROM TbCliente WHERE CdCliente = 7"));
		assertEquals("OK", cliente._s_mode);
		assertTrue(c._dummy.getVisible());
	}

	@Test
	public void pickersWriteDateAndHour() throws Exception {
		cliente c = novo();
		// The date picker's month is zero-based: {1985, 2, 7} is 7 March and shows as 07/03/1985.
		answer(new int[] { 1985, 2, 7 });
		c._lbdtnascime.getObject().performClick();
		idle();
		assertEquals("07/03/1985", c._tbdtnascime.getText());
		// {14, 5} is written zero-padded as 14:05.
		answer(new int[] { 14, 5 });
		c._lbhrnascime.getObject().performClick();
		idle();
		assertEquals("14:05", c._tbhrnascime.getText());
	}

	@Test
	public void radiosAreSaved() throws Exception {
		cliente c = novo();
		c._tbnmcliente.setText("Carlos Alberto");
		c._tbdtnascime.setText("10/10/1970");
		c._rdinativo.getObject().performClick();
		c._rdcasado.getObject().performClick();
		c._rdmascul.getObject().performClick();
		save(c, false);
		// Inativo, casado and masculino are stored as the codes I, C and M.
		assertEquals("I|C|M", query("SELECT TpStatus||'|'||TpEstCiv||'|'||TpSexo FROM TbCliente"));
		assertTrue(c._rdinativo.getChecked() && !c._rdativo.getChecked() && c._rdcasado.getChecked() && c._rdmascul.getChecked());
	}

	@Test
	public void cepFillsAddress() throws Exception {
		cepService(true);
		final cliente c = novo();
		c._tbnocep.setText("01311000");
		tap(root(c), "Busca CEP");
		// The lookup fills the fields asynchronously, so the test waits until the street is no
		// longer empty.
		until(() -> c._tbdsendere.getText().length() > 0);
		assertEquals("Avenida Paulista - até 609 - lado ímpar", c._tbdsendere.getText());
		assertEquals("Bela Vista", c._tbnmbairro.getText());
		assertEquals("São Paulo", c._tbnmcidade.getText());
		assertEquals("SP", c._tbnmestado.getText());
		// a town with a single CEP has no street or neighbourhood
		c._tbnocep.setText("87560000");
		tap(root(c), "Busca CEP");
		until(() -> c._tbnmcidade.getText().equals("Iporã"));
		// Joining both fields with "|" checks in one assertion that street and neighbourhood were
		// both emptied.
		assertEquals("|", c._tbdsendere.getText() + "|" + c._tbnmbairro.getText());
		assertEquals("PR", c._tbnmestado.getText());
	}

	@Test
	public void cepNotFoundOrEmpty() throws Exception {
		cepService(true);
		cliente c = novo();
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(root(c), "Busca CEP");
		// An empty CEP gives a message without any request being sent.
		assertEquals("Preecha o CEP", lastMessage());
		c._tbnocep.setText("99999999");
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(root(c), "Busca CEP");
		// A CEP the service does not know leaves the address empty and names the CEP in the
		// message.
		until(() -> "Cep 99999999 não encontrado".equals(lastMessage()));
		assertEquals("", c._tbdsendere.getText());
	}

	/**
	 * With nothing listening at the proxy port, the failed request reports that no street was
	 * found.
	 */
	@Test
	public void cepRequestFails() throws Exception {
		cepService(false);
		cliente c = novo();
		c._tbnocep.setText("01311000");
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(root(c), "Busca CEP");
		until(() -> "Logradouro não encontrado".equals(lastMessage()));
		assertEquals("", c._tbdsendere.getText());
	}

	@Test
	public void streetSearchFillsAddressWithTheWholeCep() throws Exception {
		cepService(true);
		// Storage permissions are granted before the search screen is started.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.READ_EXTERNAL_STORAGE");
		final cliente c = novo();
		c._tbdsendere.setText("Avenida Paulista");
		c._tbnmcidade.setText("São Paulo");
		c._tbnmestado.setText("SP");
		tap(root(c), "Busca Endereço");
		buscalogr2 b = next(buscalogr2.class);
		assertEquals("Avenida Paulista", b._tbnmlograd.getText());
		tap(b.getWindow().getDecorView(), "Buscar");
		final WebView wv = b._webview.getObject();
		// The results page is loaded as data, so the test polls the last loaded HTML until a
		// neighbourhood appears.
		until(() -> html(wv).contains("Bela Vista"));
		String html = html(wv);
		// One street gives several CEPs, each with its own side-of-street range; the even side
		// 01310100 must be listed besides the CEP that gets picked.
		assertTrue(html, html.contains(">01310100</a>") && html.contains("Avenida Paulista - até 610 - lado par"));
		Matcher link = Pattern.compile("<a href='([^']*)'>01311000</a>").matcher(html);
		assertTrue(html, link.find());
		// The trailing "/" is added to the link, as the WebView adds it when reporting the URL.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, link.group(1) + "/"); // as a WebView reports it
		idle();
		assertTrue(b.isFinishing());
		assertSame(c, next(cliente.class));
		assertEquals("Avenida Paulista - até 609 - lado ímpar", c._tbdsendere.getText());
		assertEquals("Bela Vista", c._tbnmbairro.getText());
		assertEquals("São Paulo", c._tbnmcidade.getText());
		assertEquals("SP", c._tbnmestado.getText());
		assertEquals("01311000", c._tbnocep.getText());
	}

	/**
	 * Returns "" until something has been loaded, so until() can poll it safely.
	 */
	private static String html(WebView wv) {
		org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL d = shadowOf(wv).getLastLoadDataWithBaseURL();
		return d == null ? "" : d.data;
	}

	/**
	 * Each counter reads typed/maximum: 4 of 8 CEP digits, 3 state letters over a limit of 2, and
	 * 11 of 20 phone digits.
	 */
	@Test
	public void countersFollowTyping() throws Exception {
		cliente c = novo();
		c._tbnocep.setText("0131");
		c._tbnmestado.setText("SPX");
		c._tbnotelmov.setText("48999990000");
		assertTrue(texts(root(c)).containsAll(java.util.Arrays.asList("4/8", "3/2", "11/20")));
	}

	/**
	 * Back asks first: No keeps the form open, Yes finishes it and main lists the saved patient.
	 */
	@Test
	public void backConfirmsAndReturnsToList() throws Exception {
		cliente c = novo();
		c._tbnmcliente.setText("Helena Prado");
		c._tbdtnascime.setText("03/04/1991");
		save(c, false);
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_NEGATIVE);
		idle();
		assertEquals("CONFIRMA PARA VOLTAR?", lastMessage());
		assertFalse(c.isFinishing());
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_POSITIVE);
		idle();
		assertTrue(c.isFinishing());
		main m = next(main.class);
		String rows = texts(m._clv1._asview().getObject()).toString();
		assertTrue(rows, rows.contains("Helena Prado\nNascimento: 03/04/1991"));
	}
}
