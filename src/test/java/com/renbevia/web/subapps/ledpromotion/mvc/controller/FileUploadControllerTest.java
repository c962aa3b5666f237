/*
 * Drives the upload endpoint through MockMvc. A multipart POST stores each file in the upload
 * directory, answers a JSON list of the resulting records, and adds them to the session-scoped
 * list. A request without files, and a GET, answer an empty list.
 */
package com.renbevia.web.subapps.ledpromotion.mvc.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.renbevia.web.subapps.ledpromotion.mvc.model.UploadedFiles;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class FileUploadControllerTest {

	@Autowired
	private MockMvc mockMvc;

	@Value("${fileUpload.upload.directory}")
	private String uploadDirectory;

	@Test
	void postStoresTheFilesAndCollectsThemInTheSession() throws Exception {
		// The controller writes into this directory, so it must exist before the first request.
		Files.createDirectories(Paths.get(uploadDirectory));
		MockHttpSession session = new MockHttpSession();

		// contains checks order as well, so the answer lists files in the order the request
		// carried them; each three-byte file reports size 3.
		String json = mockMvc.perform(multipart("/rest/upload")
				.file(new MockMultipartFile("a", "one.txt", "text/plain", "one".getBytes()))
				.file(new MockMultipartFile("b", "two.pdf", "application/pdf", "two".getBytes())).session(session))
				.andExpect(jsonPath("$.files[*].fileName", contains("one.txt", "two.pdf")))
				.andExpect(jsonPath("$.files[*].size", contains(3, 3)))
				.andReturn().getResponse().getContentAsString();
		// The generated storage names are read from the JSON, because they are random and cannot
		// be predicted.
		List<String> storageFilenames = JsonPath.read(json, "$.files[*].storageFilename");
		// The second file, two.pdf, must keep its .pdf extension in the generated name.
		assertTrue(storageFilenames.get(1).endsWith(".pdf"));
		storageFilenames.forEach(name -> assertTrue(Files.exists(Paths.get(uploadDirectory, name))));
		// Read under the scoped-proxy key scopedTarget.uploadedFiles; it is the same list object
		// that the next request extends.
		UploadedFiles uploadedFiles = (UploadedFiles) session.getAttribute("scopedTarget.uploadedFiles");
		assertEquals(2, uploadedFiles.size());

		// A multipart request with only a form field and no file still answers an empty files list
		// and leaves the session's two entries untouched.
		mockMvc.perform(multipart("/rest/upload").param("note", "no file").session(session))
				.andExpect(jsonPath("$.files", hasSize(0)));
		assertEquals(2, uploadedFiles.size());
	}

	@Test
	void getAnswersAnEmptyList() throws Exception {
		// Without a session or any files, a GET answers an empty files list.
		mockMvc.perform(get("/rest/upload")).andExpect(jsonPath("$.files", hasSize(0)));
	}

}
