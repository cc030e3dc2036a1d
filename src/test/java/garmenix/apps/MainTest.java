package garmenix.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class MainTest extends AppTest {
	private main withPatients() throws Exception {
		startApp();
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
		int agata = rows.indexOf("Ágata Lima ***inativo***\nNascimento: 02/01/1975");
		int zelia = rows.indexOf("Zélia Souza\nNascimento: 20/05/1980 Hora: 08:30");
		assertTrue(rows.toString(), agata >= 0 && zelia > agata);
	}

	@Test
	public void searchIgnoresAccentsAndCase() throws Exception {
		main m = withPatients();
		EditText busca = m._tbbusca.getEditText().getObject();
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
		assertEquals("Main", starter._keyvaluestore._get("NMTELAANT"));
	}

	@Test
	public void drawerItems() throws Exception {
		main m = startApp();
		m._drawer.OpenDrawer();
		tap(m.getWindow().getDecorView(), "Agenda");
		Intent agenda = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, agenda.getAction());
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
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_NEGATIVE);
		idle();
		assertEquals("CONFIRMA PARA SAIR DO SITEMA?", lastMessage());
		assertFalse(m.isFinishing());
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_POSITIVE);
		idle();
		assertTrue(m.isFinishing());
	}
}
