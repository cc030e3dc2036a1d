package garmenix.apps;

import org.junit.Test;

/**
 * Starts the program as Android does (the starter service, then main) and prints what its first
 * screen shows. Run with: mvn -q test -Dtest=Start
 */
public class Start extends AppTest {
	@Test
	public void start() throws Exception {
		main m = startApp();
		System.out.println("Title: " + m.getActionBar().getTitle());
		for (String row : texts(m._clv1._asview().getObject()))
			System.out.println("  " + row.replace("\n", " | "));
	}
}
