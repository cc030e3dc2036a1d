/*
 * These tests cover listapagos, the receipts screen. They check the listing for a period, the CPF
 * and cancelled filters kept in the key-value store, and changing the period through pickers. They
 * also check reissuing and cancelling receipts, the PDF report and going back. open() seeds two
 * patients, four receipts and three sessions, sets the period to 2023, and opens the screen from
 * main. rows() keeps only receipt texts, so each expected list alternates a main line and a status
 * line. pdfTexts() pulls the drawn strings out of the generated PDF so its content can be
 * compared.
 */
package garmenix.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public class RecibosTest extends AppTest {
	/**
	 * A row reads: payment date, "Recibo: " followed by NoRecibo and the two-digit year (58 and
	 * 2023 give 5823), the payee, and the value in reais with a comma, so 80.5 shows as 80,50.
	 */
	private static final String R58 = "02/05/2023 Recibo: 5823-Bruno Lima Valor:R$ 80,50";
	private static final String R57 = "10/03/2023 Recibo: 5723-Ana Souza Valor:R$ 150,00";
	private static final String R56 = "01/02/2023 Recibo: 5623-Ana Souza Valor:R$ 200,00";

	/** main with two patients, their receipts and sessions, then "Consultar Recibos" on the year 2023. */
	private listapagos open() throws Exception {
		main m = startApp();
		sql("INSERT INTO TbCliente (CdCliente, NmCliente, NmClienteS, TpStatus) VALUES (1, 'Ana Souza', 'ANA SOUZA', 'A'), (2, 'Bruno Lima', 'BRUNO LIMA', 'A')");
		String ins = "INSERT INTO TbPagame (NoRecibo, CdCliente, CdFicha, NmFavore, NoCPFFav, TpRecCcpf, VlPagame, DtPagame, DtEmiRec, TpCancel, DtCancel) VALUES ";
		// 57 has a CPF, 58 has none, 56 was cancelled on 2023-02-15, and 40 falls in 2022, outside
		// the period.
		sql(ins + "(57, 1, 1, 'Ana Souza', '12345678909', 'true', 150, '2023-03-10', '2023-03-10', 'false', NULL)");
		sql(ins + "(58, 2, 1, 'Bruno Lima', '', 'false', 80.5, '2023-05-02', '2023-05-02', 'false', NULL)");
		sql(ins + "(56, 1, 1, 'Ana Souza', '12345678909', 'true', 200, '2023-02-01', '2023-02-01', 'true', '2023-02-15')");
		sql(ins + "(40, 2, 1, 'Bruno Lima', '', 'false', 90, '2022-11-20', '2022-11-20', 'false', NULL)");
		// Sessions 1 and 2 were paid by receipt 57 and session 3 by 56; the cancel test checks
		// which of them change.
		sql("INSERT INTO TbEvoluc (CdCliente, CdFicha, CdEvoluc, TpPago, NoRecibo) VALUES (1, 1, 1, 'true', 57), (1, 1, 2, 'true', 57), (1, 1, 3, 'true', 56)");
		// The period is stored before the screen opens, since listapagos reads it from here.
		starter._keyvaluestore._put("DTINICIALPAGO", "01/01/2023");
		starter._keyvaluestore._put("DTFINALPAGO", "31/12/2023");
		tap(m.getWindow().getDecorView(), "Consultar Recibos");
		listapagos lp = next(listapagos.class);
		// Empties the started-activity queue, so that later started() calls only see what
		// listapagos starts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			; // main's own launch, left over from startApp()
		return lp;
	}

	/** The texts of the receipt rows: each row's main line, then its status line. */
	private static List<String> rows(listapagos lp) throws Exception {
		List<String> t = texts(lp._clv1._asview().getObject());
		// Status lines such as " Recibo Emitido" also contain "Recibo" and are kept; every other
		// text is dropped.
		t.removeIf(s -> !s.contains("Recibo"));
		return t;
	}

	/** Opens the options sheet, ticks the boxes and presses Ok, answering the dialogs that follow. */
	private static void filter(listapagos lp, boolean ccpf, boolean scpf, boolean ccan, Object... dialogs) throws Exception {
		// The sheet must be open before its boxes are ticked; answers are given before Ok because
		// Ok may show a message.
		lp._btopc.getObject().performClick();
		idle();
		assertTrue(lp._bottomsheet._ispanelvisible());
		lp._ckopcccpf.setChecked(ccpf);
		lp._ckopcscpf.setChecked(scpf);
		lp._ckopcccan.setChecked(ccan);
		if (dialogs.length > 0)
			answer(dialogs);
		lp._btopcok.getObject().performClick();
		idle();
	}

	/**
	 * By default only receipts of the period that are not cancelled show, newest payment date
	 * first: 58 (May) before 57 (March).
	 */
	@Test
	public void listsReceiptsOfThePeriodNewestFirst() throws Exception {
		listapagos lp = open();
		assertTrue(String.valueOf(lp.getActionBar().getTitle()).startsWith("Consulta Pagos"));
		assertEquals(List.of(R58, " Recibo Emitido", R57, " Recibo Emitido"), rows(lp));
		// amounts read as they are written: a negative one keeps its sign
		assertEquals("R$ -1.234,50", glb._formatcurrency(lp.processBA, -1234.5, true, 2));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void tabletListsTheSameAndGoesBack() throws Exception {
		listapagos lp = open();
		assertEquals(List.of(R58, " Recibo Emitido", R57, " Recibo Emitido"), rows(lp));
		// On a tablet, the bottom menu's exit item reads "Voltar" and returns to main.
		assertTrue(lp._bottommenu._mnsair.getText().endsWith("Voltar"));
		lp._bottommenu._mnsair.getObject().performClick();
		idle();
		assertTrue(lp.isFinishing());
		assertEquals(main.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void optionsFilterByCpfAndKeepTheChoice() throws Exception {
		listapagos lp = open();
		filter(lp, true, false, false);
		// With CPF only, 57 remains, and the unticked choice is stored as "false" under
		// TPRECIBOSCPF.
		assertEquals(List.of(R57, " Recibo Emitido"), rows(lp));
		assertEquals("false", starter._keyvaluestore._get("TPRECIBOSCPF"));
		filter(lp, false, true, false);
		assertEquals(List.of(R58, " Recibo Emitido"), rows(lp));
		assertEquals("false", starter._keyvaluestore._get("TPRECIBOCCPF"));
		assertEquals("true", starter._keyvaluestore._get("TPRECIBOSCPF"));
		filter(lp, false, false, false, DialogInterface.BUTTON_POSITIVE);
		// With neither CPF box ticked, Ok is refused with a message and the sheet stays open.
		assertEquals("Selecione uma das opções com cpf ou sem cpf", lastMessage());
		assertTrue(lp._bottomsheet._ispanelvisible());
	}

	@Test
	public void optionsIncludeCancelled() throws Exception {
		listapagos lp = open();
		filter(lp, true, true, true);
		// Ticking cancelled adds 56, with a status line naming its cancel date as DD/MM/AAAA.
		assertEquals(List.of(R58, " Recibo Emitido", R57, " Recibo Emitido", R56, " Recibo Cancelado em 15/02/2023"), rows(lp));
		assertEquals("true", starter._keyvaluestore._get("TPRECIBOCCAN"));
		filter(lp, true, true, false);
		assertEquals(List.of(R58, " Recibo Emitido", R57, " Recibo Emitido"), rows(lp));
		assertEquals("false", starter._keyvaluestore._get("TPRECIBOCCAN"));
	}

	@Test
	public void changesThePeriod() throws Exception {
		listapagos lp = open();
		// Month 3 is zero-based April, so the start becomes 01/04/2023, 57 (10 March) drops out,
		// and the new start is stored.
		answer(new int[] { 2023, 3, 1 });
		lp._lbdtinicio.getObject().performClick();
		idle();
		assertEquals("01/04/2023", lp._tbdtinicio.getText());
		assertEquals(List.of(R58, " Recibo Emitido"), rows(lp));
		assertEquals("01/04/2023", starter._keyvaluestore._get("DTINICIALPAGO"));
		// {2023, 1, 28} is 28/02/2023, before the 01/04/2023 start, so it is refused and
		// DTFINALPAGO stays 31/12/2023.
		answer(new int[] { 2023, 1, 28 }, DialogInterface.BUTTON_POSITIVE);
		lp._lbdtfinal.getObject().performClick();
		idle();
		assertEquals("Data inicial maior que final", lastMessage());
		assertEquals("31/12/2023", starter._keyvaluestore._get("DTFINALPAGO"));
	}

	@Test
	public void tappingAReceiptReissuesIt() throws Exception {
		listapagos lp = open();
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(lp.getWindow().getDecorView(), "Gerar novamente");
		assertEquals("Toque no Recibo para gerar novamente", lastMessage());
		tap(lp._clv1._asview().getObject(), R57);
		assertEquals(recibo2.class.getName(), started().getComponent().getClassName());
		assertEquals("57", starter._keyvaluestore._get("NORECIBO"));
		assertEquals("1", starter._keyvaluestore._get("CDCLIENTE"));
		// NMTELA tells recibo2 which screen to go back to.
		assertEquals("ListaPagos", starter._keyvaluestore._get("NMTELA"));
		assertTrue(lp.isFinishing());
		recibo2 r = next(recibo2.class);
		List<String> shown = texts(r.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("Ana Souza") && shown.stream().anyMatch(t -> t.contains("57")));
		r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(rows(next(listapagos.class)).contains(R57));
	}

	/**
	 * Ticked receipts are cancelled with today's date, their sessions are marked unpaid, and the
	 * list drops them.
	 */
	@Test
	public void cancelsTickedReceiptsAndTheirSessions() throws Exception {
		listapagos lp = open();
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(lp.getWindow().getDecorView(), "Cancelar Pagamento");
		// trim() because the message may carry surrounding whitespace.
		assertEquals("Nenhum Recibo selecionado para cancelamento", lastMessage().trim());
		// Each row's value is its NoRecibo, and the checkbox is the third view of the row panel.
		for (int i = 0; i < lp._clv1._getsize(); i++)
			if ("57".equals(lp._clv1._getvalue(i)))
				((CheckBox) lp._clv1._getpanel(i).GetView(2).getObject()).setChecked(true);
		// Two positive answers: one confirms the cancellation, one closes the result message.
		answer(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE);
		tap(lp.getWindow().getDecorView(), "Cancelar Pagamento");
		assertEquals("Recibos selecionadas com pagamento cancelados", lastMessage());
		assertEquals("true", query("SELECT TpCancel FROM TbPagame WHERE NoRecibo = 57"));
		assertEquals(java.time.LocalDate.now().toString(), query("SELECT DtCancel FROM TbPagame WHERE NoRecibo = 57"));
		assertEquals("false", query("SELECT TpCancel FROM TbPagame WHERE NoRecibo = 58"));
		assertEquals("2", query("SELECT COUNT(*) FROM TbEvoluc WHERE TpPago = 'false' AND NoRecibo = 57"));
		// Session 3 belongs to receipt 56, so cancelling 57 leaves it paid.
		assertEquals("true", query("SELECT TpPago FROM TbEvoluc WHERE CdEvoluc = 3"));
		assertEquals(List.of(R58, " Recibo Emitido"), rows(lp));
	}

	@Test
	public void reportOpensThePdfInAViewer() throws Exception {
		// A viewer activity for application/pdf is registered so that the VIEW intent resolves.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		ComponentName viewer = new ComponentName("com.example.pdf", "com.example.pdf.View");
		IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
		f.addDataType("application/pdf");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, f);
		listapagos lp = open();
		tap(lp.getWindow().getDecorView(), "Relatório Pagos");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The PDF is shared through the app's content provider with read permission, not as a file
		// path.
		assertEquals(Uri.parse("content://garmenix.apps.provider/shared/acupunturarelato.pdf"), view.getData());
		assertEquals("application/pdf", view.getType());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		File file = new File(starter._providerdir, "acupunturarelato.pdf");
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(view.getData(), null, null, null, null);
		assertTrue(c.moveToFirst());
		// The provider reports the file's real size in its SIZE column.
		assertEquals(file.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
		c.close();
		byte[] pdf = Files.readAllBytes(file.toPath());
		assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
		List<String> t = pdfTexts(pdf);
		// After each date come the receipt number and year, the value, and then the name; the CPF,
		// formatted, appears only for 57, which has one.
		assertEquals(List.of("58 23", "R$ 80,50", "Bruno Lima"), t.subList(t.indexOf("02/05/2023") + 1, t.indexOf("02/05/2023") + 4));
		assertEquals(List.of("57 23", "R$ 150,00", "123.456.789-09", "Ana Souza"), t.subList(t.indexOf("10/03/2023") + 1, t.indexOf("10/03/2023") + 5));
		// The total is 150,00 + 80,50 = 230,50 over 2 receipts; cancelled 56 and the 2022 receipt
		// are left out.
		assertTrue(t.toString(), t.containsAll(List.of("Relação de recibos emitidos", "Vr. Total Pago:", "R$ 230,50", "Qtde:  2")));
	}

	/**
	 * With no PDF viewer registered, the report only shows a message and starts no activity.
	 */
	@Test
	public void reportWithoutViewerSaysSo() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		listapagos lp = open();
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(lp.getWindow().getDecorView(), "Relatório Pagos");
		assertEquals("Nenhum visualizador de pdf instalado", lastMessage());
		assertNull(started());
	}

	@Test
	public void backAndVoltarReturnToThePreviousScreen() throws Exception {
		listapagos lp = open();
		// The Voltar item and the Back key each finish listapagos and start main.
		tap(lp.getWindow().getDecorView(), "Voltar");
		assertTrue(lp.isFinishing());
		assertEquals(main.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		lp.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(lp.isFinishing());
		assertEquals(main.class.getName(), started().getComponent().getClassName());
	}

	/** The texts the PDF draws: its page streams inflated, each hex string shown with TJ decoded. */
	private static List<String> pdfTexts(byte[] pdf) throws Exception {
		// ISO-8859-1 maps each byte to one char and back, so binary streams survive the round trip
		// through String.
		List<String> out = new ArrayList<>();
		// DOTALL and a non-greedy body match each stream on its own.
		Matcher m = Pattern.compile("(?s)stream\r?\n(.*?)endstream").matcher(new String(pdf, "ISO-8859-1"));
		while (m.find()) {
			Inflater inf = new Inflater();
			inf.setInput(m.group(1).getBytes("ISO-8859-1"));
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			try {
				// Stops when inflation ends or returns 0, which it does when it needs more input
				// or a dictionary.
				for (int n; !inf.finished() && (n = inf.inflate(buf)) > 0;)
					b.write(buf, 0, n);
			} catch (java.util.zip.DataFormatException e) {
				// Streams that are not deflate data cannot be read as text and are skipped.
				continue;
			}
			Matcher t = Pattern.compile("<([0-9A-Fa-f]+)>\\] TJ").matcher(b.toString("ISO-8859-1"));
			while (t.find()) {
				// Each byte is two hex digits: "416E61" gives the three bytes of "Ana".
				byte[] text = new byte[t.group(1).length() / 2];
				for (int i = 0; i < text.length; i++)
					text[i] = (byte) Integer.parseInt(t.group(1).substring(2 * i, 2 * i + 2), 16);
				out.add(new String(text, "windows-1252"));
			}
		}
		return out;
	}
}
