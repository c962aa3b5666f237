/*
 * Builds and sends the confirmation mail for a registration. Sender, subject and body come from
 * the MessageSource in German, with the body filled from the customer's names, and the recipient
 * is the customer's email address.
 */
package com.renbevia.web.subapps.ledpromotion.mvc.service;

import com.renbevia.web.subapps.ledpromotion.mvc.model.RegistrationBean;

import java.util.Locale;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.mail.MailParseException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

@Service
@Component("emailService")
public class EmailService {
	
	@Autowired
	private JavaMailSender javaMailSender;
	@Autowired
	private MessageSource messageSource;
	
	public EmailService() {
	}
	
	public void sendMail(RegistrationBean personalInfo) {
		
		MimeMessage message = javaMailSender.createMimeMessage();
		
		MimeMessageHelper helper;
		// Fixed locale, so every lookup uses the German texts whatever the request's language.
		Locale loc = Locale.GERMAN;
		
		try {
			// Die zweite Option signalisiert, dass wir ein Multipart-Payload
			// bauen
			helper = new MimeMessageHelper(message, true);
			helper.setFrom(messageSource.getMessage("ledpromotion.mail.from", null, loc));
			helper.setSubject(messageSource.getMessage("ledpromotion.mail.subject", null, loc));
			helper.setTo(personalInfo.getCustomer().getEmail());
			
			// These become arguments 0 and 1 for the body message's MessageFormat placeholders,
			// first name before given name.
			String[] mailTextProps={personalInfo.getCustomer().getFirstName(), personalInfo.getCustomer().getGivenName()};
			helper.setText(messageSource.getMessage("ledpromotion.mail.message", mailTextProps, loc));
		} catch (MessagingException e) {
			// The checked MessagingException is rethrown as an unchecked mail exception, so
			// nothing is sent when building the message fails.
			throw new MailParseException(e);
		}
		
		javaMailSender.send(message);
	}

}
