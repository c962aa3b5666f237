/*
 * Runs a whole registration against the full application context. Files are uploaded into the
 * session, the flow is walked by following each redirect, and then the database rows, the two file
 * directories and a local SMTP server are checked. The same MockHttpSession carries both the flow
 * execution and the session-scoped list of uploaded files across requests, so every request in a
 * run must pass it.
 */
package com.renbevia.web.subapps.ledpromotion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.renbevia.web.subapps.ledpromotion.mvc.model.UploadedFiles;
import com.renbevia.web.subapps.ledpromotion.orm.entity.Upload;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The mail port is set to 3125 so that the application's outgoing mail reaches the GreenMail
 * server below.
 */
@SpringBootTest(properties = "spring.mail.port=3125")
@AutoConfigureMockMvc
class RegistrationFlowTest {

	/**
	 * Static, so a single server listens on 3125 for the whole class; it is started before any
	 * test sends mail and stopped after the last one.
	 */
	private static final GreenMail greenMail = new GreenMail(new ServerSetup(3125, null, ServerSetup.PROTOCOL_SMTP));

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Comes from the same property the application uses, so the test checks the directories the
	 * code really writes to.
	 */
	@Value("${fileUpload.upload.directory}")
	private String uploadDirectory;

	@Value("${fileUpload.storage.directory}")
	private String storageDirectory;

	@BeforeAll
	static void startMailServer() {
		greenMail.start();
	}

	@AfterAll
	static void stopMailServer() {
		greenMail.stop();
	}

	/**
	 * Web Flow answers each event POST with a redirect to the flow execution's URL, so the
	 * returned address is where the next step must be posted.
	 */
	private String next(MockHttpServletRequestBuilder request) throws Exception {
		return mockMvc.perform(request).andReturn().getResponse().getRedirectedUrl();
	}

	/**
	 * Starts the flow, then sends the next event with the project fields and the next event with
	 * the customer fields. Finally it sends confirm and returns the forward target of the end
	 * view, or null if the flow did not end that way.
	 */
	private String register(MockHttpSession session, String projectName) throws Exception {
		String step = next(get("/registration").session(session));
		// An empty parameter named _eventId_next signals the event next, and the project.*
		// parameters bind onto the registration bean.
		step = next(post(step).session(session).param("_eventId_next", "").param("project.projectName", projectName)
				.param("project.projectLocation", "Hamburg").param("project.startDate", "2027-03-01")
				.param("project.budget", "12500.5"));
		step = next(post(step).session(session).param("_eventId_next", "").param("customer.companyName", "Licht GmbH")
				.param("customer.firstName", "Anna").param("customer.givenName", "Meyer")
				.param("customer.email", "anna@example.com"));
		// The confirm step renders its JSP by forwarding, not redirecting, so the forwarded URL is
		// read here instead of the redirect.
		return mockMvc.perform(post(step).session(session).param("_eventId_confirm", "")).andReturn().getResponse().getForwardedUrl();
	}

	@Test
	void confirmedRegistrationIsStoredAndMailed() throws Exception {
		// The file service writes into and moves between these directories, so they must exist
		// before the upload.
		Files.createDirectories(Paths.get(uploadDirectory));
		Files.createDirectories(Paths.get(storageDirectory));
		MockHttpSession session = new MockHttpSession();
		mockMvc.perform(multipart("/rest/upload").file(new MockMultipartFile("a", "one.txt", null, "one".getBytes()))
				.file(new MockMultipartFile("b", "two.pdf", null, "two".getBytes())).session(session));
		// Session-scoped beans are stored under the bean name prefixed with scopedTarget., so the
		// list can be read straight from the mock session.
		UploadedFiles uploadedFiles = (UploadedFiles) session.getAttribute("scopedTarget.uploadedFiles");
		// A copy is kept because the session's list does not keep these files for a later
		// registration, as the second half of the test shows.
		List<Upload> uploads = new ArrayList<>(uploadedFiles);
		// A random suffix keeps the name unique in a database shared by repeated runs; otherwise
		// queryForObject would fail on more than one row.
		String projectName = "Schaufenster " + UUID.randomUUID();
		assertEquals("/WEB-INF/views/thanks.jsp", register(session, projectName));

		// Matching on the literal start date also checks that the posted 2027-03-01 string was
		// converted and stored as that date.
		Long projectId = jdbcTemplate.queryForObject("select projectId from Project where projectName = ? and startDate = '2027-03-01'",
				Long.class, projectName);
		assertEquals("anna@example.com", jdbcTemplate.queryForObject(
				"select email from Customer where project_projectId = ? and companyName = 'Licht GmbH'", String.class, projectId));
		// Both files uploaded before the first registration must be linked to this project.
		assertEquals(2, jdbcTemplate.queryForObject("select count(*) from Upload where project_projectId = ?", Integer.class, projectId));
		for (Upload upload : uploads) {
			// On confirmation each file is moved from the upload directory to the storage
			// directory under the same generated name.
			assertTrue(Files.exists(Paths.get(storageDirectory, upload.getStorageFilename())));
			assertFalse(Files.exists(Paths.get(uploadDirectory, upload.getStorageFilename())));
		}

		// Waits up to 5000 ms for one message and returns false on timeout, so a missing mail
		// fails here and not with an index error below.
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("anna@example.com", mail.getAllRecipients()[0].toString());
		assertEquals("Ihre Registrierung zur LED-Promotion", mail.getSubject());
		assertTrue(GreenMailUtil.getBody(mail).contains("Hallo Anna Meyer,"));

		// a second registration in the same session gets only the files uploaded since the first
		mockMvc.perform(multipart("/rest/upload").file(new MockMultipartFile("c", "three.txt", null, "3".getBytes())).session(session));
		assertEquals("/WEB-INF/views/thanks.jsp", register(session, projectName + " 2"));
		// The join on the project name counts only the second project's uploads, so the expected
		// value of 1 shows that the two earlier files were not attached again.
		assertEquals(1, jdbcTemplate.queryForObject("select count(*) from Upload u join Project p on u.project_projectId = p.projectId"
				+ " where p.projectName = ?", Integer.class, projectName + " 2"));
	}

}
